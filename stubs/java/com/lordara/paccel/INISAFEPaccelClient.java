package com.lordara.paccel;

/**
 * Stand-in for the client of the vendor's signature accelerator server (an outside SDK). The tree
 * only passes it as a parameter; verification then runs locally.
 */
public class INISAFEPaccelClient {
}
