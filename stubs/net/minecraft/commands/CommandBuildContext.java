// Stand-in for the registry access passed to command registration: a type only (see README).
package net.minecraft.commands;

public final class CommandBuildContext {
}
