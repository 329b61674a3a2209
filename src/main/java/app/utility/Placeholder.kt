/*
 * An empty class with no members or behaviour.
 */
package app.utility

class Placeholder
