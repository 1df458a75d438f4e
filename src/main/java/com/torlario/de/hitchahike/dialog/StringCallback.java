/*
 * Single-method callback that receives one String result via onResult.
 */
package com.torlario.de.hitchahike.dialog;

public interface StringCallback
{
    void onResult(String result);
}
