package com.cynovio;

/**
 * Contrato para el almacenamiento de autenticación de usuarios.
 *
 * <p><b>Nota de seguridad:</b> Esta interfaz usa contraseñas en texto plano.</p>
 */
public interface AuthStorage {

    /**
     * Verifica si un jugador está registrado.
     *
     * @param player nombre del jugador (case-insensitive)
     * @return true si el jugador existe en el sistema
     */
    boolean isRegistered(String player);

    /**
     * Registra un nuevo jugador con la contraseña especificada.
     *
     * @param player   nombre del jugador
     * @param password contraseña sin encriptar
     * @return true si el registro fue exitoso,
     *         false si el jugador ya estaba registrado
     */
    boolean register(String player, String password);

    /**
     * Valida las credenciales de un jugador.
     *
     * @param player   nombre del jugador
     * @param password contraseña a verificar
     * @return true si la contraseña es correcta,
     *         false si es incorrecta o el jugador no existe
     */
    boolean login(String player, String password);

    /**
     * Cierra los recursos subyacentes.
     */
    void close();
}
