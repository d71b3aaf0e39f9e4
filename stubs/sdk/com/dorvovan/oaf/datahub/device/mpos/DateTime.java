// Stand-in for the card-reader SDK (a device, served by no registry): the reader's clock.
package com.dorvovan.oaf.datahub.device.mpos;

public class DateTime {
}
