import com.cynovio.AuthStorage;
import com.cynovio.LocalAuthStorage;

/**
 * Ejemplo de uso: registra un jugador y prueba una contraseña.
 *
 * <p>Argumentos: jugador, contraseña, contraseña a probar.</p>
 */
public class Example {

    public static void main(String[] args) {
        AuthStorage storage = new LocalAuthStorage();
        // Needs three arguments (player, password to register, password to try); fewer throws
        // ArrayIndexOutOfBoundsException.
        String player = args[0];
        System.out.println("register: " + storage.register(player, args[1]));
        // The name is looked up in another case, since names are case-insensitive.
        String otherCase = player.toUpperCase();
        System.out.println("isRegistered(" + otherCase + "): " + storage.isRegistered(otherCase));
        System.out.println("login: " + storage.login(player, args[2]));
        // Closing drops every registered player.
        storage.close();
    }
}
