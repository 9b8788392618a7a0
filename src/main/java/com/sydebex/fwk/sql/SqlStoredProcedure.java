package com.sydebex.fwk.sql;

import com.sydebex.fwk.sql.mapper.CursorMapper;
import com.sydebex.fwk.sql.parameter.InputParameter;
import com.sydebex.fwk.sql.parameter.OutputParameter;
import com.sydebex.fwk.sql.parameter.Parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.object.StoredProcedure;

/**
 * 
 * Extension to Spring Stored Procedure class to use framework parameter.
 * 
 */
public class SqlStoredProcedure extends StoredProcedure {

	/**
	 * Initialize used parameters. Decide if mapper has to be used to read SYS_REFCURSOR.
	 * 
	 * @param dataSource - Datasource of connection object
	 * @param name - Name of the SP
	 * @param parameters - List of used parameters
	 */
	public SqlStoredProcedure(DataSource dataSource, String name, List<Parameter> parameters) {
		super(dataSource, name);

		if (parameters != null) {
			for (Parameter parameter : parameters) {
				if (parameter instanceof InputParameter) {
					declareParameter(new SqlParameter(parameter.getName(), parameter.getType()));
				}

				if (parameter instanceof OutputParameter) {
					// A parameter flagged for the mapper gets a row mapper, so a cursor result
					// comes back as a list of mapped rows and not as a raw result set.
					if (((OutputParameter) parameter).isUseMapper()) {
						declareParameter(new SqlOutParameter(parameter.getName(), parameter.getType(),
								new CursorMapper()));
					} else {
						declareParameter(new SqlOutParameter(parameter.getName(), parameter.getType()));
					}
				}
			}
		}

		// All parameters are declared before compile, because Spring rejects any declaration made
		// after compiling.
		compile();
	}

	/**
	 * Execute stored procedure
	 * 
	 * @param parameters - List of used parameters
	 * @return Result of the SP
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> execute(List<Parameter> parameters) throws Exception {
		Map<String, Object> inputParameters = new HashMap<>();
		if (parameters != null) {
			for (Parameter parameter : parameters) {
				if (parameter instanceof InputParameter) {
					inputParameters.put(parameter.getName(), ((InputParameter) parameter).getValue());
				}
			}
		}

		Map<String, Object> outputParameters = execute(inputParameters);

		// An empty result map, for example from a procedure with no output parameters, is treated
		// as a failure.
		if (outputParameters == null || outputParameters.size() == 0) {
			throw new Exception("Internal error");
		}

		Map<String, Object> result = new HashMap<>();
		if (parameters != null) {
			for (Parameter parameter : parameters) {
				if (parameter instanceof OutputParameter) {
					Object outputValue = outputParameters.get(parameter.getName());
					result.put(parameter.getName(), outputValue);
					
					if(((OutputParameter) parameter).isUseMapper()) {
						// The cast checks that a mapped value is a list; the same value is stored again
						// under the same key.
						result.put(parameter.getName(), (List<Object>) outputValue);
					}
				}
			}
		}

		return result;
	}
}
