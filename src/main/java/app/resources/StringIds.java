/*
 * Holds int constants that callers read by field name. Each is static final with a literal value,
 * so it is a compile-time constant: javac copies the number into every class that uses it, and
 * those classes must be recompiled after a value changes here. The source order mixes several runs
 * of values, so neighbouring lines rarely hold neighbouring values. Because the constants can
 * serve as switch case labels, two equal values used in one switch would stop it compiling.
 */
package app.resources;

/**
 * string resource ids
 */

public abstract class StringIds {
  /**
   * The first lines open two runs that alternate line by line: 2131952130 here, 2131952215 next,
   * then 2131952131. The value one above a constant therefore sits two lines further down, not on
   * the next line.
   */
  public static final int string7f130202 = 2131952130;
  public static final int string7f130257 = 2131952215;
  public static final int string7f130203 = 2131952131;
  public static final int string7f130258 = 2131952216;
  public static final int string7f130204 = 2131952132;
  public static final int string7f130259 = 2131952217;
  public static final int string7f130205 = 2131952133;
  public static final int string7f13025a = 2131952218;
  public static final int string7f130206 = 2131952134;
  public static final int string7f13025c = 2131952220;
  /**
   * Runs have holes: 2131952134 two lines above is followed in its run by 2131952136 here, and no
   * constant in the class holds 2131952135.
   */
  public static final int string7f130208 = 2131952136;
  public static final int string7f13025d = 2131952221;
  public static final int string7f130209 = 2131952137;
  public static final int string7f13025e = 2131952222;
  public static final int string7f13020a = 2131952138;
  public static final int string7f13025f = 2131952223;
  public static final int string7f13020c = 2131952140;
  public static final int string7f130261 = 2131952225;
  public static final int string7f13020d = 2131952141;
  public static final int string7f130269 = 2131952233;
  public static final int string7f130212 = 2131952146;
  public static final int string7f13026b = 2131952235;
  public static final int string7f130214 = 2131952148;
  public static final int string7f13026c = 2131952236;
  public static final int string7f130215 = 2131952149;
  public static final int string7f13026d = 2131952237;
  public static final int string7f130216 = 2131952150;
  public static final int string7f13026e = 2131952238;
  public static final int string7f130217 = 2131952151;
  /**
   * The second run jumps from 2131952238 two lines above to 2131952255 here, a gap of 17, so it
   * cannot be treated as a dense range of ids.
   */
  public static final int string7f13027f = 2131952255;
  public static final int string7f130218 = 2131952152;
  public static final int string7f130282 = 2131952258;
  public static final int string7f130219 = 2131952153;
  public static final int string7f130284 = 2131952260;
  public static final int string7f13021a = 2131952154;
  public static final int string7f130285 = 2131952261;
  public static final int string7f13021b = 2131952155;
  public static final int string7f130286 = 2131952262;
  public static final int string7f13021c = 2131952156;
  public static final int string7f130288 = 2131952264;
  public static final int string7f13021e = 2131952158;
  public static final int string7f13028b = 2131952267;
  public static final int string7f13021f = 2131952159;
  public static final int string7f13028e = 2131952270;
  public static final int string7f130221 = 2131952161;
  public static final int string7f13028f = 2131952271;
  public static final int string7f130222 = 2131952162;
  public static final int string7f130292 = 2131952274;
  public static final int string7f130225 = 2131952165;
  public static final int string7f130298 = 2131952280;
  public static final int string7f130227 = 2131952167;
  /**
   * From here declarations rotate among three runs rather than two: 2131952167 on the line above,
   * 2131952439 here, 2131952088 on the next line, and then 2131952168 continues the first run.
   */
  public static final int string7f130337 = 2131952439;
  public static final int string7f1301d8 = 2131952088;
  public static final int string7f130228 = 2131952168;
  public static final int string7f130349 = 2131952457;
  public static final int string7f1301e1 = 2131952097;
  public static final int string7f130229 = 2131952169;
  public static final int string7f13034a = 2131952458;
  public static final int string7f1301e2 = 2131952098;
  public static final int string7f13022a = 2131952170;
  public static final int string7f13034b = 2131952459;
  public static final int string7f1301e6 = 2131952102;
  public static final int string7f13022b = 2131952171;
  public static final int string7f13034c = 2131952460;
  public static final int string7f1301e7 = 2131952103;
  public static final int string7f13022c = 2131952172;
  public static final int string7f13034d = 2131952461;
  public static final int string7f1301e8 = 2131952104;
  public static final int string7f13022e = 2131952174;
  public static final int string7f130350 = 2131952464;
  public static final int string7f1301e9 = 2131952105;
  /**
   * The first run skips from 2131952174 three lines above to 2131952180 here. The three-line
   * rotation keeps its rhythm even across such gaps in value.
   */
  public static final int string7f130234 = 2131952180;
  public static final int string7f130351 = 2131952465;
  public static final int string7f1301ea = 2131952106;
  public static final int string7f130236 = 2131952182;
  public static final int string7f130352 = 2131952466;
  public static final int string7f1301eb = 2131952107;
  public static final int string7f130237 = 2131952183;
  public static final int string7f130353 = 2131952467;
  public static final int string7f1301ec = 2131952108;
  public static final int string7f130238 = 2131952184;
  public static final int string7f130354 = 2131952468;
  public static final int string7f1301ed = 2131952109;
  public static final int string7f13023a = 2131952186;
  public static final int string7f130355 = 2131952469;
  public static final int string7f1301ee = 2131952110;
  public static final int string7f13023b = 2131952187;
  public static final int string7f130358 = 2131952472;
  public static final int string7f1301f0 = 2131952112;
  public static final int string7f13023e = 2131952190;
  public static final int string7f13035a = 2131952474;
  public static final int string7f1301f1 = 2131952113;
  public static final int string7f13023f = 2131952191;
  public static final int string7f13035b = 2131952475;
  public static final int string7f1301f2 = 2131952114;
  public static final int string7f130240 = 2131952192;
  public static final int string7f13035c = 2131952476;
  public static final int string7f1301f3 = 2131952115;
  public static final int string7f130241 = 2131952193;
  public static final int string7f13035e = 2131952478;
  public static final int string7f1301f4 = 2131952116;
  public static final int string7f130242 = 2131952194;
  public static final int string7f130361 = 2131952481;
  public static final int string7f1301f5 = 2131952117;
  public static final int string7f130243 = 2131952195;
  public static final int string7f130362 = 2131952482;
  public static final int string7f1301f6 = 2131952118;
  public static final int string7f130244 = 2131952196;
  public static final int string7f13036e = 2131952494;
  public static final int string7f1301f7 = 2131952119;
  public static final int string7f130246 = 2131952198;
  public static final int string7f130370 = 2131952496;
  /**
   * The third run skips from 2131952119 to 2131952123 here, so 2131952120 through 2131952122 have
   * no constant.
   */
  public static final int string7f1301fb = 2131952123;
  public static final int string7f130247 = 2131952199;
  public static final int string7f130375 = 2131952501;
  public static final int string7f1301fc = 2131952124;
  public static final int string7f130248 = 2131952200;
  public static final int string7f130376 = 2131952502;
  public static final int string7f1301fe = 2131952126;
  public static final int string7f13024e = 2131952206;
  public static final int string7f130377 = 2131952503;
  public static final int string7f1301ff = 2131952127;
  public static final int string7f130254 = 2131952212;
  /**
   * 2131952511 is the largest value in the class. It is well below Integer.MAX_VALUE, 2147483647,
   * so it fits an int literal with no overflow.
   */
  public static final int string7f13037f = 2131952511;
  /**
   * The last four lines return to two alternating runs. 2131952128 and 2131952129 lead straight
   * into 2131952130, which is declared at the top, so one numeric sequence runs from the bottom of
   * the class back to its top.
   */
  public static final int string7f130200 = 2131952128;
  public static final int string7f130255 = 2131952213;
  public static final int string7f130201 = 2131952129;
  public static final int string7f130256 = 2131952214;
}
