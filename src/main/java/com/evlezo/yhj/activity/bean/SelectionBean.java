/*
 * Holds a display label with a checked flag; checked starts false and label starts null until set.
 */
package com.evlezo.yhj.activity.bean;

public class SelectionBean {
	private boolean checked;
	private String label;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
