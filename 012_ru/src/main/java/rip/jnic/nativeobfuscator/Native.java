/*
 * Declares an empty marker annotation with no members and default class-file retention.
 */
package rip.jnic.nativeobfuscator;

public @interface Native {
}
