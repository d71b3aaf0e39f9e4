// Stand-in for the card-reader SDK (a device, served by no registry): a variable-length reply.
package com.dorvovan.oaf.datahub.io.message;

public class Result1LLVar {
}
