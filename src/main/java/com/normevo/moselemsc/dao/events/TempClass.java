package com.normevo.moselemsc.dao.events;

/**
 * Element type of a list adapter of the tee sheet screen that is never filled; it carries no data.
 */
public class TempClass {
}
