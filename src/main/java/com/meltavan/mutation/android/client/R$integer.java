/*
 * Integer resource ids: same 0x7f prefix, type byte 0x0a instead of 0x0b.
 */
package com.meltavan.mutation.android.client;

public final class R$integer {
    public static final int abc_max_action_buttons = 0x7f0a0000;
    public static final int default_ev_password_length = 0x7f0a0001;
}
