/*
 * Plain holder pairing a success flag, false by default, with result text.
 */
package com.jz.overseasdk.net;

public class KuNetResult {

    public boolean isNetSucc = false;

    public String resultContent = null;
}
