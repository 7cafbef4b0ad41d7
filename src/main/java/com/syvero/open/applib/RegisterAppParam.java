/*
 * Declares a public class whose body is empty: no members.
 */
package com.syvero.open.applib;

public class RegisterAppParam {
}
