package com.selravan.kids.component.command;

/**
 * A blocking piece of work against the server; its result code.
 */
public interface BaseCommand {
    int execute();
}
