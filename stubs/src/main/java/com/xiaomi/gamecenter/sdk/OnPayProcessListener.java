// Stand-in for Xiaomi's game SDK (sign-in and billing service, not served by any registry here).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
