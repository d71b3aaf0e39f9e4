// Stand-in for the card-reader SDK (a device, served by no registry): firmware update progress.
package com.dorvovan.oaf.apiv2impl.entity;

public class UpdateProgress {
}
