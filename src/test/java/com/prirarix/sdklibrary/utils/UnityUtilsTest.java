/*
 * Checks SignUtils' signature SHA-1, taken both from a package file and from the package manager,
 * and AndroidCommonKit's clipboard and locale helpers. The package files are small zips built in a
 * temporary folder; the signed ones carry a certificate made by the JDK's keytool.
 */
package com.prirarix.sdklibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class UnityUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A DER X.509 certificate made by the JDK's keytool. */
    private byte[] makeCertificate() throws Exception {
        // keytool is taken from the JDK running the tests, so the test needs no tool on the path.
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        String store = new File(tmp.getRoot(), "app.p12").getPath();
        File cert = new File(tmp.getRoot(), "app.der");
        run(keytool, "-genkeypair", "-keystore", store, "-storepass", "secret", "-alias", "app",
                "-keyalg", "EC", "-dname", "CN=Test App", "-validity", "1");
        run(keytool, "-exportcert", "-keystore", store, "-storepass", "secret", "-alias", "app",
                "-file", cert.getPath());
        return Files.readAllBytes(cert.toPath());
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // Error output is merged into the output read here, which becomes the failure message if
        // keytool exits non-zero.
        assertEquals(output, 0, process.waitFor());
    }

    private File packageFile(String name, byte[] cert) throws Exception {
        File apk = tmp.newFile(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            // A signed file carries the DER certificate as META-INF/CERT.RSA; an unsigned one has
            // only a manifest there.
            zip.putNextEntry(new ZipEntry(cert == null ? "META-INF/MANIFEST.MF" : "META-INF/CERT.RSA"));
            zip.write(cert == null ? "Manifest-Version: 1.0\n".getBytes() : cert);
        }
        return apk;
    }

    /**
     * Runs getSVCAppSignatureSHA1 for the given package file. Under Robolectric packageResourcePath
     * is LoadedApk's resource dir, copied from sourceDir when the application is made, so the
     * game's context points at the file.
     */
    private String hashOf(File apk) {
        Context game = new ContextWrapper(app) {
            @Override
            public String getPackageResourcePath() {
                return apk.getPath();
            }
        };
        // answer[1] stays null until the callback runs and then records whether it ran on the main
        // looper, and the wait below polls for it.
        Object[] answer = new Object[2];
        SignUtils.getSVCAppSignatureSHA1(game, sign -> {
            answer[0] = sign;
            answer[1] = Looper.myLooper() == Looper.getMainLooper();
        });
        SdkTestBase.waitFor(() -> answer[1] != null);
        assertEquals("callback on the main thread", true, answer[1]);
        return (String) answer[0];
    }

    @Test
    public void signatureSha1OfThePackageFileAndOfThePackageManagersSigner() throws Exception {
        byte[] cert = makeCertificate();
        // The expected value is the lower-case hex of the SHA-1 of the certificate's DER bytes, 40
        // characters.
        String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA1").digest(cert));

        assertEquals(expected, hashOf(packageFile("signed.apk", cert)));
        // A package with no certificate entry and a path with no file both call back with null.
        assertNull(hashOf(packageFile("unsigned.apk", null)));
        assertNull(hashOf(new File(tmp.getRoot(), "missing.apk")));

        PackageInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        // Giving the package manager's entry the same certificate as its signer yields the same
        // hash from getAppSignatureSHA1.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(cert)});
        assertEquals(expected, SignUtils.INSTANCE.getAppSignatureSHA1(app));
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void copiesToTheClipboardAndReadsTheLocale() {
        // The copied text is read back as the first item of the primary clip.
        AndroidCommonKit.CopyTextToClipboard(app, "code-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals("CA", AndroidCommonKit.GetLocaleCountry(app));
        assertEquals("fr", AndroidCommonKit.GetLocaleLanguage(app));
    }
}
