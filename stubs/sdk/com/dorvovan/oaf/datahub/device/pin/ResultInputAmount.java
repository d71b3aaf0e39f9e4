// Stand-in for the card-reader SDK (a device, served by no registry): an amount typed on the reader.
package com.dorvovan.oaf.datahub.device.pin;

public class ResultInputAmount {
}
