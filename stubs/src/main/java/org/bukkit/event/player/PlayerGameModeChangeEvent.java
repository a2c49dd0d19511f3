// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.GameMode;

public class PlayerGameModeChangeEvent extends PlayerEvent {
    private final GameMode newGameMode;

    public PlayerGameModeChangeEvent(Player player, GameMode newGameMode) {
        super(Type.PLAYER_GAME_MODE_CHANGE, player);
        this.newGameMode = newGameMode;
    }

    public GameMode getNewGameMode() {
        return newGameMode;
    }
}
