package com.cynovio;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Implementación en memoria del sistema de autenticación.
 *
 * <p>Almacena usuarios en un {@code HashMap} local durante la vida del
 * servidor. Los datos se pierden al reiniciar.</p>
 *
 * <p>Los nombres de usuario se normalizan a minúsculas internamente para
 * evitar que un mismo jugador pueda registrarse con variantes de mayúsculas.</p>
 *
 * <p>Las contraseñas se almacenan como hash PBKDF2 con sal aleatoria.</p>
 */
public class LocalAuthStorage implements AuthStorage {

    private static final String KDF_ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int KDF_ITERATIONS = 100_000;
    /**
     * The hash is 256 bits, which is 32 bytes and 44 Base64 characters. The 16-byte salt becomes
     * 24 characters.
     */
    private static final int KDF_KEY_LENGTH = 256;
    private static final int SALT_LENGTH = 16;

    /**
     * Mapa de usuario (lowercase) → "sal:hash" codificados en Base64.
     */
    private final Map<String, String> users = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    /**
     * {@inheritDoc}
     *
     * <p>La búsqueda es case-insensitive: "Steve" y "steve" son el mismo jugador.</p>
     */
    @Override
    public boolean isRegistered(String player) {
        return users.containsKey(player.toLowerCase());
    }

    /**
     * {@inheritDoc}
     *
     * <p>Si el jugador ya existe, no sobreescribe la contraseña existente
     * y retorna false.</p>
     */
    @Override
    public boolean register(String player, String password) {
        String key = player.toLowerCase();
        // An existing entry is kept unchanged, and no salt is drawn.
        if (users.containsKey(key)) return false;
        byte[] salt = new byte[SALT_LENGTH];
        // Each registration draws a fresh salt, so equal passwords are stored as different
        // strings.
        random.nextBytes(salt);
        Base64.Encoder encoder = Base64.getEncoder();
        users.put(key, encoder.encodeToString(salt) + ":" + encoder.encodeToString(derive(password, salt)));
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Deriva el hash de la contraseña ingresada con la sal almacenada y
     * lo compara con el hash guardado.</p>
     */
    @Override
    public boolean login(String player, String password) {
        String key = player.toLowerCase();
        String stored = users.get(key);
        // An unknown player and a null password both return false before derivation, which would
        // fail on a null password.
        if (stored == null || password == null) return false;
        // Base64 output never contains ':', so the first colon always splits the salt from the
        // hash.
        int sep = stored.indexOf(':');
        Base64.Decoder decoder = Base64.getDecoder();
        byte[] salt = decoder.decode(stored.substring(0, sep));
        byte[] expected = decoder.decode(stored.substring(sep + 1));
        // The comparison takes the same time however many bytes match, so response timing reveals
        // nothing about how close a guess was.
        return MessageDigest.isEqual(expected, derive(password, salt));
    }

    private static byte[] derive(String password, byte[] salt) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, KDF_ITERATIONS, KDF_KEY_LENGTH);
        try {
            return SecretKeyFactory.getInstance(KDF_ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            // A missing algorithm surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        } finally {
            // Wipes the copied password characters even when derivation throws.
            spec.clearPassword();
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>Limpia el mapa en memoria. Todos los datos se pierden irreversiblemente.</p>
     */
    @Override
    public void close() {
        users.clear();
    }
}
