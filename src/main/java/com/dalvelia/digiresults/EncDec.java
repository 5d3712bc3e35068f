/*
 * One static field; it is null until something sets it, so readers that call equals on it need it
 * set first.
 */
package com.dalvelia.digiresults;

/**
 * Holds the class chosen on the form, "CBSE Class-X" or "CBSE Class-XII", shared by the form,
 * its radio group and spinner, and CBSEResultTask.
 */
public class EncDec {
    public static String CLASS_VALUE;
}
