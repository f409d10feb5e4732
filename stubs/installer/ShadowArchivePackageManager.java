// Stand-in (Android's package manager on a device): Robolectric's shadow of ApplicationPackageManager
// with what its parse of an archive lacks, the APK's v1 signers (GET_SIGNATURES), read from the file
// itself; and the installed app's signer, as a device keeps it from the signed release it installed.
package installer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowArchivePackageManager extends ShadowApplicationPackageManager {
    /** Robolectric's parse of the archive, with its signers when GET_SIGNATURES is asked. */
    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String path, int flags) {
        PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
        if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) info.signatures = signers(path);
        return info;
    }

    /** The certificates that signed every entry outside META-INF; null if one is unsigned, altered or signed otherwise. */
    static Signature[] signers(String path) {
        Signature[] signers = null;
        try (JarFile jar = new JarFile(path, true)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                // Read to its end: the digest is checked and getCodeSigners is set.
                try (InputStream in = jar.getInputStream(entry)) {
                    in.transferTo(OutputStream.nullOutputStream());
                }
                CodeSigner[] codeSigners = entry.getCodeSigners();
                if (codeSigners == null) return null;
                Signature[] entrySigners = new Signature[codeSigners.length];
                for (int i = 0; i < codeSigners.length; i++) {
                    entrySigners[i] = new Signature(codeSigners[i].getSignerCertPath().getCertificates().get(0).getEncoded());
                }
                if (signers != null && !Arrays.equals(signers, entrySigners)) return null;
                signers = entrySigners;
            }
        } catch (IOException | GeneralSecurityException | SecurityException altered) {
            return null;
        }
        return signers;
    }

    /** Records the certificate the installed app was signed with. */
    public static void installedSigner(Context context, byte[] certificate) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
    }
}
