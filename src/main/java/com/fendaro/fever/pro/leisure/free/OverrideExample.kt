package com.fendaro.fever.pro.leisure.free

import android.app.NativeActivity
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Window

class OverrideExample : NativeActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Must precede super.onCreate, which sets the content view; later feature requests throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Give the surface back to the window instead of the native activity's callback
        window.takeSurface(null)
        // Runs after super.onCreate so this format replaces the base activity's.
        window.setFormat(PixelFormat.RGBX_8888)
    }
}
