package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import timber.log.Timber;

/**
 * Checks a Play purchase: its JSON must carry a SHA1withRSA signature made with the app's key.
 */
public final class PurchaseVerifier {

    private PurchaseVerifier() {
    }

    /**
     * @param base64PublicKey the app's Base64-encoded X.509 RSA public key
     * @param signedData      the purchase's original JSON
     * @param signature       the Base64 signature of signedData
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Null or empty input counts as a failed check, not an exception.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Timber.w("Purchase verification failed: missing data.");
            return false;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the JSON bytes exactly as received, so any reformatting makes
            // the check fail.
            verifier.update(signedData.getBytes());
            if (!verifier.verify(signatureBytes)) {
                Timber.w("Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException
                 | IllegalArgumentException e) {
            // Every parse or crypto error is logged and reported as false, never thrown.
            Timber.w(e, "Purchase verification failed.");
            return false;
        }
    }
}
