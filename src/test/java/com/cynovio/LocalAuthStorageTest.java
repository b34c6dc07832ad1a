/*
 * Tests that the local storage matches player names in any case, keeps the first password
 * registered for a name, accepts a login only with that password, and forgets every player once
 * closed.
 */
package com.cynovio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LocalAuthStorageTest {

    /**
     * JUnit Jupiter creates a new test instance for each method by default, so each test starts
     * from an empty storage.
     */
    private final AuthStorage storage = new LocalAuthStorage();

    @Test
    void registerKeepsTheFirstPasswordForAnyCase() {
        assertTrue(storage.register("Steve", "first"));
        // Registering the same name in another case fails and keeps the first password.
        assertFalse(storage.register("STEVE", "second"));
        assertTrue(storage.login("steve", "first"));
        assertFalse(storage.login("steve", "second"));
    }

    @Test
    void isRegisteredOnlyAfterRegisterInAnyCase() {
        assertFalse(storage.isRegistered("Alex"));
        storage.register("Alex", "secret");
        assertTrue(storage.isRegistered("alex"));
        assertTrue(storage.isRegistered("ALEX"));
    }

    @Test
    void loginAcceptsOnlyTheRightPasswordOfAKnownPlayer() {
        storage.register("Steve", "secret");
        assertTrue(storage.login("sTEVE", "secret"));
        assertFalse(storage.login("Steve", "wrong"));
        assertFalse(storage.login("Alex", "secret"));
        // A null password must give false rather than throw.
        assertFalse(storage.login("Steve", null));
    }

    @Test
    void closeForgetsAllPlayers() {
        storage.register("Steve", "secret");
        storage.close();
        assertFalse(storage.isRegistered("Steve"));
        assertFalse(storage.login("Steve", "secret"));
    }
}
