/*
 * Builds slot-to-ItemStack maps for chest-style menus from a text layout: each character of each
 * layout row is matched by symbol against the given items, placed at slot row*9+column, and
 * characters with no matching item become air. Both readers are static and share only seedValue,
 * which the static initializer sets once. Every step of their work sits behind integer checks
 * chained from seedValue (and, for the shop reader, from its key argument), and a failed check
 * throws an exception that rethrow passes out unchecked. The constructor only sets the
 * per-instance state field from seedValue.
 */
package com.milalin.shards.utils;

import com.milalin.shards.object.GuiItem;
import com.milalin.shards.object.ShopItem;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import unnamed.SeedMixer;

public class InventoryUtils {
	/**
	 * Transient, so Java serialization skips it; it is assigned only in the constructor, from
	 * seedValue.
	 */
	private transient int state;

	/**
	 * Assigned once in the static initializer. The constructor, both readers and their lambdas
	 * compare XOR combinations of it against fixed values, so any change to how it is derived
	 * makes those checks fail and the methods throw.
	 */
	private static int seedValue = 0;
	static {
		// Both checks work on a constant parsed string and must pass before seedValue is assigned.
		// If one fails, the exception leaves the static block, so the JVM wraps it in
		// ExceptionInInitializerError and the class cannot be used.
		try {
			if ((0x39363970 ^ Integer.parseInt("100881548")) != 1060466172) {
				throw new IOException("Failed to match entry seed of value 1060466172 of entry public: 1742635010 and private: 1060466172 and value: " + (0x39363970 ^ Integer.parseInt("100881548")));
			}
			if ((0xbf9cfe1 ^ (0x39363970 ^ Integer.parseInt("100881548"))) != 885826077) {
				throw new IllegalAccessException("Failed to match seed of value 885826077");
			}

			// java.util.Random is deterministic for a given seed, so the first nextInt of a
			// fixed-seed Random gives the same seedValue on every run.
			seedValue = 0x62c43322 ^ new Random(3386901403024104189L).nextInt();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Control moves through switches on SeedMixer.mixState results. Only the path that assigns
	 * state and then returns finishes normally. Other outcomes throw IOException or
	 * RuntimeException, and the catch below rethrows them unchecked.
	 */
	public InventoryUtils() {
		try {
			String protectedMarker = "<-> Opaque protected <->";
			String unprotectedMarker = "<-> Opaque Unprotected <->";
			int seed = 0x4d68ae98 ^ 0x2ab797fb;
			if (1742682467 == 1742682467) {
				String initStartMarker = "<-> Opaque protected [INIT START] <->";
				String protectedMarkerAgain = "<-> Opaque protected <->";
				String edgeMarker = "C -> D : c-loc - uncond : 1518330476";
				String unprotectedMarkerAgain = "<-> Opaque Unprotected <->";
				String initEndMarker = "<-> Opaque Unprotected [INIT END] <->";
				while (true) {
					// The labelled break outer leaves this switch and goes to the IOException
					// thrown right after it.
					outer: switch (SeedMixer.mixState(seed)) {
						case 155195632:
							{
								int unusedSeed = 0x3da0db0f ^ seed;
							}
						case 1984648529:
							if ((0x3c2293c1 ^ Integer.parseInt("100881548")) == 975292237) {
								int innerSeed = 0x605e2521 ^ (0x3c2293c1 ^ Integer.parseInt("100881548"));
								if (innerSeed == 1518330476) {
									// The only assignment to state: a fixed constant XORed with
									// seedValue.
									state = 0x34bed850 ^ seedValue;
									String startMarker = "<-> Opaque Unprotected [START] <->";
									String innerEdgeMarker = "D -> B : c-loc - uncond : 1977329639";
									while (true) {
										// Case 257400014 and case 909746554 end the switch and
										// reach the return below. The default case breaks outer,
										// which ends in an exception.
										switch (SeedMixer.mixState(innerSeed)) {
											case 257400014:
												{
													int unusedInnerSeed = 0x2fa4458b ^ innerSeed;
													break;
												}
											case 909746554:
												break;
											case 2018758677:
												continue;
											default:
												break outer;
										}
										return;
									}
								}
								throw new IOException("Failed to match seed of value 1518330476");
							}
							throw new IOException("Failed to match entry seed of value 975292237 of entry public: 813205329 and private: 975292237 and value: " + (0x3c2293c1 ^ Integer.parseInt("100881548")));
						case 1979815208:
							continue;
						default:
							break;
					}
					throw new IOException();
				}
			}
			throw new RuntimeException("A --> C # Failed to match seed of type Immediate and value 1742682467 and got " + 716675067);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Maps each layout character to the item with that symbol, nine slots per row; unknown characters become air.
	public static Map<Integer, ItemStack> readDisposition(List<String> layout, List<GuiItem> disposition, String... placeholders) {
		// Every failed gate throws one of several checked or unchecked exception types. The catch
		// turns each of them into an unchecked throw, so callers see no throws clause.
		try {
			if ((0x989b327 ^ seedValue) == 527286067) {
				int entrySeed = 0x1cedf558 ^ (0x989b327 ^ seedValue);
				if (entrySeed == 58739307) {
					int seedB = 0x15e7e6a0 ^ entrySeed;
					if (seedB == 375893195) {
						Map itemStackMap = new HashMap<>();
						int seedC = 0x1b1c1c81 ^ seedB;
						if (seedC == 226209866) {
							Stream stream = disposition.stream();
							// The raw Function returns a Character key. Later lookups pass a char,
							// which autoboxes to Character, so equals matches and getOrDefault
							// finds the item.
							Function symbolFunction = (Function<GuiItem, Character>) GuiItem::getSymbol;
							// An identity mapping guarded by its own seedValue checks, so each
							// GuiItem is stored as the value for its symbol.
							Function itemFunction = (Function<GuiItem, GuiItem>) disp -> {
								try {
									if ((0x885c453 ^ seedValue) == 509724743) {
										int lambdaSeedA = 0x7ba818f0 ^ (0x885c453 ^ seedValue);
										if (lambdaSeedA == 1707724983) {
											int lambdaSeedB = 0xdd0a9a ^ lambdaSeedA;
											if (lambdaSeedB == 1695865389) {
												return disp;
											}
											throw new IOException("A --> B # Failed to match seed of type Immediate and value 1695865389 and got " + lambdaSeedB);
										}
										throw new IllegalAccessException("Failed to match seed of value 1707724983");
									}
									throw new IOException("Failed to match entry seed of value 509724743 of entry public: 1178953709 and private: 509724743 and value: " + (0x885c453 ^ seedValue));
								} catch (Throwable t) {
									throw rethrow(t);
								}
							};
							int seedD = 0xf069ff7 ^ seedC;
							if (seedD == 41758653) {
								// Collectors.toMap throws IllegalStateException when two items
								// share a symbol, so the symbols in disposition must be unique.
								Map chars = (Map) stream.collect(Collectors.toMap(symbolFunction, itemFunction));
								int seedE = 0x3132f039 ^ seedD;
								if (seedE == 860872580) {
									int row = 0;
									int seedF = 0x3b0e848e ^ seedE;
									if (seedF == 138500874) {
										// Each layout string is one row of nine slots, but row
										// length is not checked. If row 0 has ten characters, its
										// column 9 gets slot 9, the same as row 1 column 0, and
										// the later put replaces the earlier one.
										rows: while (row < layout.size()) {
											int seedG = 0x7b6837de ^ seedF;
											if (seedG != 1932094676) {
												throw new IllegalAccessException("F --> G # Failed to match seed of type Immediate and value 1932094676 and got " + seedG);
											}
											char[] rowChars = layout.get(row).toCharArray();
											int seedH = 0xcf049e0 ^ seedG;
											if (seedH != 2144937268) {
												throw new IOException("G --> H # Failed to match seed of type Immediate and value 2144937268 and got " + seedH);
											}
											int column = 0;
											int seedI = 0x5ebc62cb ^ seedH;
											if (seedI != 560285695) {
												throw new IllegalAccessException("H --> I # Failed to match seed of type Immediate and value 560285695 and got " + seedI);
											}
											// An empty row string adds no slots but still advances
											// the row counter, so the following rows keep their
											// offsets.
											while (column < rowChars.length) {
												int seedK = 0x6f5848e5 ^ seedI;
												if (seedK != 1312624410) {
													throw new IOException("I --> K # Failed to match seed of type Immediate and value 1312624410 and got " + seedK);
												}
												// A character that is not a symbol of any item gives
												// null here. Space is handled the same way, unless
												// some item uses it as its symbol.
												GuiItem guiItem = (GuiItem) chars.getOrDefault(rowChars[column], null);
												int seedL = 0x2087e58b ^ seedK;
												if (seedL != 1857743505) {
													throw new IllegalAccessException("K --> L # Failed to match seed of type Immediate and value 1857743505 and got " + seedL);
												}
												// Row-major index for a nine-column grid. For
												// example, row 2, column 4 gives 2*9+4 = 22.
												int slot = row * 9 + column;
												int seedM = 0xbe3c94e ^ seedL;
												if (seedM != 1700340703) {
													throw new IOException("L --> M # Failed to match seed of type Immediate and value 1700340703 and got " + seedM);
												}
												int seedP;
												if (guiItem == null) {
													int branchSeed = 0x79e5be9f ^ seedM;
													if (branchSeed != 482123072) {
														throw new IllegalAccessException("M --> N # Failed to match seed of type Immediate and value 482123072 and got " + branchSeed);
													}
													// Unmatched cells are filled with air rather than
													// left out, so every character position in the
													// layout gets an entry in the result.
													itemStackMap.put(slot, new ItemStack(Material.AIR));
													String edgeMarker = "N -> P : c-loc - uncond : 714392575";
													seedP = 0x36285ebf ^ branchSeed;
													if (seedP != 714392575) {
														throw new IOException("AG --> P # Failed to match seed of type Unconditional and value 714392575");
													}
												} else {
													int branchSeed = 0x5214ce18 ^ seedM;
													String edgeMarker = "M -> O : c-loc - cond : 927854023";
													if (branchSeed != 927854023) {
														throw new IOException("AS --> O # Failed to match seed of type Conditional and value 927854023");
													}
													// The caller's placeholders go straight to
													// GuiItem.getItemStack along with a fixed integer
													// argument.
													itemStackMap.put(slot, guiItem.getItemStack(placeholders, 1011194950));
													seedP = 0x1dd92e38 ^ branchSeed;
													if (seedP != 714392575) {
														throw new RuntimeException("O --> P # Failed to match seed of type Immediate and value 714392575 and got " + seedP);
													}
												}
												column++;
												String edgeMarker = "P -> I : c-loc - uncond : 560285695";
												// XOR with the constant turns seedP back into the
												// value the column check at the loop top expects, so
												// the next column passes that check.
												seedI = mix(seedP, 200377344);
												if (seedI != 560285695) {
													throw new RuntimeException("AM --> I # Failed to match seed of type Unconditional and value 560285695");
												}
											}
											// Runs after a row's columns are used up. seedF is
											// recomputed from seedI, and the switch on mixState
											// decides whether to go on to the next row.
											seedF = 0x72a03afe ^ seedI;
											String edgeMarker = "I -> J : c-loc - cond : 1405451521";
											if (seedF != 1405451521) {
												throw new RuntimeException("AQ --> J # Failed to match seed of type Conditional and value 1405451521");
											}
											// The row advances before the switch, so both continue
											// rows branches move on to the next layout string.
											row++;
											String loopMarker = "J -> F : c-loc - uncond : 138500874";
											while (true) {
												switch (SeedMixer.mixState(seedF)) {
													case 38728180:
														seedF = 0x5b84260b ^ seedF;
														continue rows;
													case 395412293:
														continue;
													case 444031910:
														continue rows;
													default:
														throw new RuntimeException();
												}
											}
										}
										// Reached when row equals layout.size(). An empty layout
										// skips the loop and returns an empty map, provided this
										// last check passes.
										int seedQ = mix(seedF, 932753750);
										String edgeMarker = "F -> Q : c-loc - cond : 1071245916";
										if (seedQ == 1071245916) {
											return itemStackMap;
										}
										throw new RuntimeException("AO --> Q # Failed to match seed of type Conditional and value 1071245916");
									}
									throw new IOException("E --> F # Failed to match seed of type Immediate and value 138500874 and got " + seedF);
								}
								throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 860872580 and got " + seedE);
							}
							throw new IOException("C --> D # Failed to match seed of type Immediate and value 41758653 and got " + seedD);
						}
						throw new IOException("B --> C # Failed to match seed of type Immediate and value 226209866 and got " + seedC);
					}
					throw new IOException("A --> B # Failed to match seed of type Immediate and value 375893195 and got " + seedB);
				}
				throw new IllegalAccessException("Failed to match seed of value 58739307");
			}
			throw new IllegalAccessException("Failed to match entry seed of value 527286067 of entry public: 1804633673 and private: 527286067 and value: " + (0x989b327 ^ seedValue));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * The shop variant of readDisposition, using raw types. The key argument is XORed into the
	 * very first check, so a caller whose key does not combine with seedValue to the expected
	 * value gets an exception before any work is done.
	 */
	public static Map readShopDisposition(List layout, Collection disposition, int key) {
		try {
			if ((0x7651fd7 ^ (seedValue ^ key)) == 79211383) {
				int entrySeed = 0x65e85f67 ^ (0x7651fd7 ^ (seedValue ^ key));
				if (entrySeed == 1632695312) {
					int seedB = 0x34e1b60b ^ entrySeed;
					if (seedB == 1437680155) {
						Map itemStackMap = new HashMap<>();
						int seedC = 0x6d388a9b ^ seedB;
						if (seedC == 948553856) {
							Stream stream = disposition.stream();
							// As in readDisposition, items are keyed by their Character symbol.
							// Duplicate symbols make toMap throw IllegalStateException.
							Function symbolFunction = (Function<ShopItem, Character>) ShopItem::getSymbol;
							Function itemFunction = (Function<ShopItem, ShopItem>) disp -> {
								try {
									if ((0x3283ac20 ^ seedValue) == 610770996) {
										int lambdaSeedA = 0x37cf6395 ^ (0x3283ac20 ^ seedValue);
										if (lambdaSeedA == 329827233) {
											int lambdaSeedB = 0x6bf2719b ^ lambdaSeedA;
											if (lambdaSeedB == 2019209786) {
												return disp;
											}
											throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 2019209786 and got " + lambdaSeedB);
										}
										throw new IOException("Failed to match seed of value 329827233");
									}
									throw new RuntimeException("Failed to match entry seed of value 610770996 of entry public: 832934870 and private: 610770996 and value: " + (0x3283ac20 ^ seedValue));
								} catch (Throwable t) {
									throw rethrow(t);
								}
							};
							int seedD = 0x76a8c398 ^ seedC;
							if (seedD == 1310788376) {
								Map chars = (Map) stream.collect(Collectors.toMap(symbolFunction, itemFunction));
								int seedE = 0x113eb9e9 ^ seedD;
								if (seedE == 1595912945) {
									int row = 0;
									int seedF = 0x4e79f3de ^ seedE;
									if (seedF == 291914031) {
										rows: while (row < layout.size()) {
											int seedG = 0x54bfa142 ^ seedF;
											if (seedG != 1171906669) {
												throw new IllegalAccessException("F --> G # Failed to match seed of type Immediate and value 1171906669 and got " + seedG);
											}
											// The layout list is raw, so each element is cast to
											// String. A non-String element throws
											// ClassCastException, which the outer catch rethrows.
											char[] rowChars = ((String) layout.get(row)).toCharArray();
											int seedH = 0x449c1f74 ^ seedG;
											if (seedH != 21364505) {
												throw new RuntimeException("G --> H # Failed to match seed of type Immediate and value 21364505 and got " + seedH);
											}
											int column = 0;
											int seedI = 0x37ff774 ^ seedH;
											if (seedI != 37357677) {
												throw new IOException("H --> I # Failed to match seed of type Immediate and value 37357677 and got " + seedI);
											}
											// The labelled columns loop lets the switches below
											// start the next column with continue columns, or
											// leave the row with break columns.
											columns: while (true) {
												if (column < rowChars.length) {
													int seedK = 0x731cf116 ^ seedI;
													if (seedK == 1898379643) {
														ShopItem shopItem = (ShopItem) chars.getOrDefault(rowChars[column], null);
														int seedL = 0x428bd9f5 ^ seedK;
														if (seedL == 866984078) {
															int slot = row * 9 + column;
															int seedM = 0x71736316 ^ seedL;
															if (seedM == 1121862552) {
																// The labelled placeItem block lets the air branch
																// skip the item-stack code and fall through to the
																// column increment.
																placeItem: {
																	if (shopItem == null) {
																		seedI = 0x17fe515e ^ seedM;
																		if (seedI == 1428165318) {
																			// As in readDisposition, cells with no matching
																			// symbol are filled with air.
																			itemStackMap.put(slot, new ItemStack(Material.AIR));
																			String edgeMarker = "O -> P : c-loc - uncond : 1823386169";
																			while (true) {
																				switch (SeedMixer.mixState(seedI)) {
																					case 82735487:
																						seedI = 0x398eb8ff ^ seedI;
																						break;
																					case 813462291:
																						break;
																					case 1957793121:
																						continue;
																					default:
																						break columns;
																				}
																				break placeItem;
																			}
																		}
																		throw new IOException("M --> O # Failed to match seed of type Immediate and value 1428165318 and got " + seedI);
																	}
																	// mix is a plain XOR, so this equals 393058938 ^
																	// seedM. The item branch is allowed only when that
																	// result matches the expected value.
																	int seedN = mix(seedM, 393058938);
																	String edgeMarker = "M -> N : c-loc - cond : 1437850082";
																	if (seedN != 1437850082) {
																		throw new IOException("AP --> N # Failed to match seed of type Conditional and value 1437850082");
																	}
																	// Shop items get an empty placeholder array, so no
																	// caller-supplied substitution reaches
																	// ShopItem.getItemStack.
																	itemStackMap.put(slot, shopItem.getItemStack(new String[0], 1011194950));
																	seedI = 0x391d73db ^ seedN;
																	if (seedI != 1823386169) {
																		throw new RuntimeException("N --> P # Failed to match seed of type Immediate and value 1823386169 and got " + seedI);
																	}
																}
																column++;
																String edgeMarker = "P -> I : c-loc - uncond : 37357677";
																// Cases 43124064 and 1872862951 go back to the
																// column check. The first also rewrites seedI so
																// that check passes. The default case ends the row.
																while (true) {
																	switch (SeedMixer.mixState(seedI)) {
																		case 43124064:
																			seedI = 0x6e94a254 ^ seedI;
																			continue columns;
																		case 1872862951:
																			continue columns;
																		case 1968488712:
																			continue;
																		default:
																			break columns;
																	}
																}
															}
															throw new IllegalAccessException("L --> M # Failed to match seed of type Immediate and value 1121862552 and got " + seedM);
														}
														throw new IOException("K --> L # Failed to match seed of type Immediate and value 866984078 and got " + seedL);
													}
													throw new IllegalAccessException("I --> K # Failed to match seed of type Immediate and value 1898379643 and got " + seedK);
												}
												// Entered once column reaches the row length. Cases
												// that break out of the switch advance the row and
												// recompute seedF for the row check. The default
												// case leaves this loop, reaches break, and ends in
												// the IllegalAccessException below.
												nextRow: while (true) {
													switch (SeedMixer.mixState(seedI)) {
														case 35022300:
															seedI = 0x6c564387 ^ seedI;
															break;
														case 372255560:
															continue;
														case 1509039079:
															break;
														default:
															break nextRow;
													}
													row++;
													String edgeMarker = "J -> F : c-loc - uncond : 291914031";
													seedF = 0x7f0a0ac5 ^ seedI;
													if (seedF == 291914031) {
														continue rows;
													}
													throw new RuntimeException("AG --> F # Failed to match seed of type Unconditional and value 291914031");
												}
												break;
											}
											throw new IllegalAccessException();
										}
										// After all rows, seedF is checked one last time before
										// the filled map is returned.
										int seedQ = 0x42cd3365 ^ seedF;
										String edgeMarker = "F -> Q : c-loc - cond : 1403744842";
										if (seedQ == 1403744842) {
											return itemStackMap;
										}
										throw new RuntimeException("AU --> Q # Failed to match seed of type Conditional and value 1403744842");
									}
									throw new IOException("E --> F # Failed to match seed of type Immediate and value 291914031 and got " + seedF);
								}
								throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 1595912945 and got " + seedE);
							}
							throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1310788376 and got " + seedD);
						}
						throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 948553856 and got " + seedC);
					}
					throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1437680155 and got " + seedB);
				}
				throw new IOException("Failed to match seed of value 1632695312");
			}
			throw new IllegalAccessException("Failed to match entry seed of value 79211383 of entry public: 356104372 and private: 79211383 and value: " + (0x7651fd7 ^ (seedValue ^ key)));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Symmetric XOR: mix(mix(v, k), k) == v. The readers rely on this to move between seed values.
	 */
	private static int mix(int value, int key) {
		return key ^ value;
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler does not require
		// checked exceptions to be declared. The erased cast does nothing at runtime, so the
		// original throwable is thrown unchanged. The RuntimeException return type lets callers
		// write throw rethrow(...), so the compiler treats that path as ending.
		throw (T) thrown;
	}
}
