// Stand-in for Mojang's DataFixerUpper DataFixer: what updates saved data to the running version (nothing here).
package com.mojang.datafixers;

public interface DataFixer {
}
