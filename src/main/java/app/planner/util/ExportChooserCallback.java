package app.planner.util;

import android.hardware.usb.UsbDevice;

/**
 * What the smart-controller chooser does with the device a person picks.
 */
public interface ExportChooserCallback {
    void invoke(UsbDevice device);
}
