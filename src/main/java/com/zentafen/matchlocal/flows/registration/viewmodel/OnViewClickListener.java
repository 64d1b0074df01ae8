/*
 * Single-method callback that receives the View that was clicked.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.view.View;

public interface OnViewClickListener
{
    void onClick(View view);
}
