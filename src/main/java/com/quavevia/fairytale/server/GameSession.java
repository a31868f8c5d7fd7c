/*
 * Declares an empty public class in the server package, with no members.
 */
package com.quavevia.fairytale.server;

public class GameSession {
}
