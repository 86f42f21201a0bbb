/*
 * Record naming which object changed: its kind, its id and a version number.
 */
package net.valrevel.teamchat.auth.sync;

public record ObjectUpdated(ObjectType type, String objectId, long version) {
}
