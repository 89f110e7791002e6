package com.telritec.texanologiya.powermoney;

/**
 * The field is not final because tests reassign it to the port of a local server.
 */
public class AllApi {
    // the app's server; the system property "registration_api" points it elsewhere
    public static String registration_api = System.getProperty("registration_api", "http://localhost:8080/");
}
