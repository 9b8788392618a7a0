package com.sydebex.fwk.sap.jco.parameter;

/**
 * 
 * Influencing parameter of a BAPI call.
 * 
 */
public class Parameter {
}
