// Stand-in for the card-reader SDK (a device, served by no registry): an IC card's power-on answer.
package com.dorvovan.oaf.datahub.device.paymentmedium;

public class PowerOnICCardBean {
}
