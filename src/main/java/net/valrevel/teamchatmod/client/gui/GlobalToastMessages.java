/*
 * Shows a toast naming the user's active team, using longer custom durations for the first such
 * toast after each reset and the default options afterwards.
 */
package net.valrevel.teamchatmod.client.gui;

import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.client.state.ClientUser;

public class GlobalToastMessages {

    /**
     * Only the first onShowJoinedTeam call of a connection uses the longer toast durations; reset
     * re-arms it for the next connection.
     */
    private static boolean onFirstConnect = true;

    public static void reset() {
        onFirstConnect = true;
    }

    public static void onShowJoinedTeam() {
        if (onFirstConnect) {
            onFirstConnect = false;
            showJoinedTeam(true);
        } else {
            showJoinedTeam(false);
        }
    }

    /**
     * Looks up the active team in the client user's team map; when the lookup returns null, the
     * toast says the user is not in a team instead. With no user, nothing is shown. Any exception
     * thrown while showing the toast is discarded.
     */
    public static void showJoinedTeam(boolean firstTime) {
        final User user = ClientUser.getUser();
        if (user == null) return;

        final Team team = user.getTeams().get(user.getActiveTeamId());

        ToastMessage.ToastOptions options = firstTime
                ? ToastMessage.ToastOptions.defaults().durations(500L, 9000L, 300L)
                : ToastMessage.ToastOptions.defaults();

        try {

            if (team == null) {
                ToastManager.show("&e&lTEAM CHAT&r\n&fYou are not in a team.", options);
            } else {
                ToastManager.show("&e&lTEAM CHAT&r\n&fYou have joined team \"&a" + team.getName() + "&f\".", options);
            }
        } catch (Exception ignored) {}
    }
}
