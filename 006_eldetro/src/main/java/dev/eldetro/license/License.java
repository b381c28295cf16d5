/*
 * Exposes three public static, non-final identifier strings that other code can read or reassign.
 */
package dev.eldetro.license;

public class License {

    public static String resourceID = "<RESOURCE_ID>";
    public static String userID = "<USER_ID>";
    public static String polymart = "%%__POLYMART__%%";

}
