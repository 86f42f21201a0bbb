/*
 * The three kinds of change an update message can describe: adding, removing or updating an entry.
 */
package net.valrevel.teamchat.packets.server.update;

@SuppressWarnings("unused")
public enum UpdateAction {
	ADD,
	REMOVE,
	UPDATE
}
