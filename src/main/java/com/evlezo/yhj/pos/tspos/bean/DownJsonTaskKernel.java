/*
 * Holds two strings, Kernel and task, behind plain getters and setters; nothing checks or converts
 * them, and both start null.
 */
package com.evlezo.yhj.pos.tspos.bean;

public class DownJsonTaskKernel {

    private String Kernel;
    private String task;

    public String getKernel() {
        return Kernel;
    }

    public void setKernel(String kernel) {
        Kernel = kernel;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

}
