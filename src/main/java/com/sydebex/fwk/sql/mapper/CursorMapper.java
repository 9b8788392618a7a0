package com.sydebex.fwk.sql.mapper;

import org.springframework.jdbc.core.ColumnMapRowMapper;

/**
 * 
 * Row mapper for a cursor returned by a procedure: each row becomes a map of its column names
 * and values.
 * 
 */
public class CursorMapper extends ColumnMapRowMapper {
}
