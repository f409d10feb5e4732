// Stand-in (USB/MTP remote controller): the controller as a Robolectric shadow of MtpDevice over a
// folder that plays its storage, and the UsbManager part that keeps the pending permission request.
package controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.mtp.MtpConstants;
import android.mtp.MtpDevice;
import android.mtp.MtpObjectInfo;
import android.mtp.MtpStorageInfo;
import android.os.ParcelFileDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each MTP call is answered from the folder that attach registered under the device's name. That
 * folder is looked up when open is called, and the USB connection given to open is never used,
 * unlike MtpDevice, which runs its MTP session over that connection.
 */
@Implements(MtpDevice.class)
public class ShadowMtpDevice {
    private static final int STORAGE_ID = 0x10001;
    /** The storage folder of each attached controller, by USB device name. */
    private static final Map<String, File> storages = new HashMap<>();
    @RealObject private MtpDevice real;
    /** The objects this session has seen; a handle is its index + 1, a deleted object's slot is null. */
    private final List<File> objects = new ArrayList<>();
    private File root;

    /** Attaches a controller over the folder: a still-image (MTP) interface, or a DJI name (vendor interface); no permission yet. */
    public static UsbDevice attach(Context context, File folder, boolean dji) {
        String name = "/dev/bus/usb/001/" + (storages.size() + 2);
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 250);
        configuration.setInterfaces(new UsbInterface[] {new UsbInterface(0, 0, "MTP", dji ? UsbConstants.USB_CLASS_VENDOR_SPEC : UsbConstants.USB_CLASS_STILL_IMAGE, 1, 1)});
        UsbDevice device = new UsbDevice.Builder(name, dji ? 0x2ca3 : 0x18d1, 0x1020, 0, 0, 0, dji ? "DJI" : "Google", dji ? "DJI RC 2" : "Android",
                "1.0", new UsbConfiguration[] {configuration}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        storages.put(name, folder);
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, false);
        return device;
    }

    /** Saves a mission as DJI Fly does: waypoint/<id>/<id>.kmz on the controller storage. */
    public static File saveMission(File storage) throws IOException {
        String id = UUID.randomUUID().toString().toUpperCase();
        File kmz = new File(storage, "Android/data/dji.go.v5/files/waypoint/" + id + "/" + id + ".kmz");
        kmz.getParentFile().mkdirs();
        Files.write(kmz.toPath(), kmz("<kml><Document><name>" + id + "</name></Document></kml>"));
        return kmz;
    }

    /** A KMZ (zip) holding wpmz/template.kml with the given text. */
    public static byte[] kmz(String templateKml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("wpmz/template.kml"));
            zip.write(templateKml.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Implementation
    protected boolean open(UsbDeviceConnection connection) {
        root = storages.get(real.getDeviceName());
        return root != null;
    }

    @Implementation
    protected void close() {
        root = null;
    }

    @Implementation
    protected int[] getStorageIds() {
        return root == null ? null : new int[] {STORAGE_ID};
    }

    @Implementation
    protected MtpStorageInfo getStorageInfo(int storageId) {
        // Only the id and description are set, so getMaxCapacity and getFreeSpace read 0 and
        // getVolumeIdentifier reads null, where a real device reports its storage sizes.
        if (root == null || storageId != STORAGE_ID) return null;
        MtpStorageInfo info = ReflectionHelpers.callConstructor(MtpStorageInfo.class);
        ReflectionHelpers.setField(info, "mStorageId", storageId);
        ReflectionHelpers.setField(info, "mDescription", "Internal shared storage");
        return info;
    }

    /** Every format (the module asks for format 0); parent -1 or 0 is the storage root. */
    @Implementation
    protected int[] getObjectHandles(int storageId, int format, int parent) {
        File folder = parent == -1 || parent == 0 ? root : file(parent);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) return null;
        Arrays.sort(files);
        int[] handles = new int[files.length];
        for (int i = 0; i < files.length; i++) handles[i] = handle(files[i]);
        return handles;
    }

    @Implementation
    protected MtpObjectInfo getObjectInfo(int handle) {
        File file = file(handle);
        if (file == null || !file.exists()) return null;
        File parent = file.getParentFile();
        return new MtpObjectInfo.Builder().setObjectHandle(handle).setStorageId(STORAGE_ID).setParent(parent.equals(root) ? 0 : handle(parent))
                .setFormat(file.isDirectory() ? MtpConstants.FORMAT_ASSOCIATION : MtpConstants.FORMAT_UNDEFINED).setName(file.getName())
                .setCompressedSize(file.isDirectory() ? 0 : file.length()).build();
    }

    @Implementation
    protected byte[] getObject(int handle, int size) {
        File file = file(handle);
        try {
            byte[] bytes = file == null ? null : Files.readAllBytes(file.toPath());
            return bytes == null || bytes.length < size ? null : Arrays.copyOf(bytes, size);
        } catch (IOException e) {
            return null;
        }
    }

    /** Creates the (empty) object the info describes; refused when its name is taken. */
    @Implementation
    protected MtpObjectInfo sendObjectInfo(MtpObjectInfo info) {
        File folder = info.getParent() == 0 ? root : file(info.getParent());
        File file = new File(folder, info.getName());
        try {
            return folder != null && file.createNewFile() ? getObjectInfo(handle(file)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected boolean sendObject(int handle, long size, ParcelFileDescriptor descriptor) {
        File file = file(handle);
        byte[] bytes = new byte[(int) size];
        try {
            new DataInputStream(new FileInputStream(descriptor.getFileDescriptor())).readFully(bytes);
            Files.write(file.toPath(), bytes);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    @Implementation
    protected boolean deleteObject(int handle) {
        File file = file(handle);
        if (file == null || !file.delete()) return false;
        objects.set(handle - 1, null);
        return true;
    }

    private File file(int handle) {
        return root != null && handle >= 1 && handle <= objects.size() ? objects.get(handle - 1) : null;
    }

    private int handle(File file) {
        if (!objects.contains(file)) objects.add(file);
        return objects.indexOf(file) + 1;
    }

    /** UsbManager: keeps the pending permission request and answers it as the system's USB dialog does. */
    @Implements(UsbManager.class)
    public static class Usb extends ShadowUsbManager {
        private static PendingIntent reply;

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent intent) {
            // Nothing is shown and no answer comes until answer is called, whereas the system
            // shows its permission dialog. Only the latest request is kept, in one field shared by
            // all devices.
            reply = intent;
        }

        /** Grants or denies the device's permission; a pending request hears the answer by broadcast. */
        public void answer(UsbDevice device, boolean granted) throws PendingIntent.CanceledException {
            Context app = RuntimeEnvironment.getApplication();
            if (granted) grantPermission(device);
            else revokePermission(device, app.getPackageName());
            // The reply carries the device given to answer, even when the request was made for
            // another device; the system's dialog answers for the device that was requested.
            if (reply != null) reply.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
            reply = null;
        }
    }
}
