/*
 * Holds int constants read by field name. Each is a compile-time constant that javac inlines into
 * its callers, so those callers need recompiling after any value changes here. The source order
 * cycles through several runs of values, mostly four at a time and for one stretch only three, so
 * a value's numeric neighbour usually sits several lines away. As switch case labels, two equal
 * values would stop compilation, so a changed value must not repeat another one used in the same
 * switch.
 */
package app.resources;

/**
 * view resource ids
 */

public abstract class ViewIds {
  /**
   * This group opens four runs at 2131361930, 2131362494, 2131362746 and 2131362997. Each
   * following group of four adds the next value of each run until the three-run stretch further
   * down, so a value's neighbour in number is four lines away.
   */
  public static final int view7f0a008a = 2131361930;
  public static final int view7f0a02be = 2131362494;
  public static final int view7f0a03ba = 2131362746;
  public static final int view7f0a04b5 = 2131362997;
  public static final int view7f0a008b = 2131361931;
  public static final int view7f0a02bf = 2131362495;
  /**
   * The third run jumps here from 2131362746 to 2131362820. The runs are not dense, and numbers
   * inside such a jump have no constant in this class.
   */
  public static final int view7f0a0404 = 2131362820;
  public static final int view7f0a04b6 = 2131362998;
  public static final int view7f0a008c = 2131361932;
  public static final int view7f0a02c0 = 2131362496;
  public static final int view7f0a040c = 2131362828;
  public static final int view7f0a04b7 = 2131362999;
  /**
   * The first run jumps from 2131361932 to 2131361984 here, a gap of 52, while the other three
   * runs keep their own steps in the same group.
   */
  public static final int view7f0a00c0 = 2131361984;
  public static final int view7f0a02c1 = 2131362497;
  public static final int view7f0a041a = 2131362842;
  public static final int view7f0a04bb = 2131363003;
  public static final int view7f0a00c2 = 2131361986;
  public static final int view7f0a02c2 = 2131362498;
  public static final int view7f0a041b = 2131362843;
  public static final int view7f0a04d1 = 2131363025;
  public static final int view7f0a013f = 2131362111;
  public static final int view7f0a02c3 = 2131362499;
  public static final int view7f0a043a = 2131362874;
  public static final int view7f0a04f7 = 2131363063;
  public static final int view7f0a0141 = 2131362113;
  public static final int view7f0a02c4 = 2131362500;
  public static final int view7f0a043b = 2131362875;
  public static final int view7f0a051c = 2131363100;
  public static final int view7f0a0144 = 2131362116;
  public static final int view7f0a02c5 = 2131362501;
  public static final int view7f0a043c = 2131362876;
  public static final int view7f0a051d = 2131363101;
  public static final int view7f0a0145 = 2131362117;
  public static final int view7f0a02c6 = 2131362502;
  public static final int view7f0a043d = 2131362877;
  /**
   * The fourth run jumps from 2131363101 four lines above to 2131363322 here, so arithmetic on one
   * id cannot reach the next declared one.
   */
  public static final int view7f0a05fa = 2131363322;
  public static final int view7f0a0146 = 2131362118;
  public static final int view7f0a02c7 = 2131362503;
  public static final int view7f0a043f = 2131362879;
  public static final int view7f0a05fc = 2131363324;
  public static final int view7f0a015d = 2131362141;
  public static final int view7f0a02c8 = 2131362504;
  public static final int view7f0a0440 = 2131362880;
  public static final int view7f0a060b = 2131363339;
  public static final int view7f0a015e = 2131362142;
  public static final int view7f0a02ce = 2131362510;
  public static final int view7f0a0441 = 2131362881;
  public static final int view7f0a060c = 2131363340;
  public static final int view7f0a016a = 2131362154;
  public static final int view7f0a02cf = 2131362511;
  public static final int view7f0a0442 = 2131362882;
  public static final int view7f0a065e = 2131363422;
  public static final int view7f0a016b = 2131362155;
  public static final int view7f0a02d0 = 2131362512;
  public static final int view7f0a0445 = 2131362885;
  public static final int view7f0a0684 = 2131363460;
  /**
   * The first run skips from 2131362155 to 2131362243 here, while the second run beside it still
   * steps by one, from 2131362512 to 2131362513.
   */
  public static final int view7f0a01c3 = 2131362243;
  public static final int view7f0a02d1 = 2131362513;
  public static final int view7f0a0446 = 2131362886;
  public static final int view7f0a0685 = 2131363461;
  public static final int view7f0a01c4 = 2131362244;
  public static final int view7f0a02d2 = 2131362514;
  public static final int view7f0a0447 = 2131362887;
  public static final int view7f0a0686 = 2131363462;
  public static final int view7f0a01c5 = 2131362245;
  public static final int view7f0a02d7 = 2131362519;
  public static final int view7f0a0448 = 2131362888;
  public static final int view7f0a068b = 2131363467;
  public static final int view7f0a01c6 = 2131362246;
  public static final int view7f0a02d8 = 2131362520;
  public static final int view7f0a0449 = 2131362889;
  public static final int view7f0a068d = 2131363469;
  /**
   * The first run jumps from 2131362246 to 2131362419 here. From this value it then climbs almost
   * one by one through the three-run stretch that follows.
   */
  public static final int view7f0a0273 = 2131362419;
  public static final int view7f0a02da = 2131362522;
  public static final int view7f0a044a = 2131362890;
  /**
   * 2131363470 is the largest value in the class and closes the fourth run. From the next line the
   * declarations rotate among three runs only: 2131362420, 2131362523, 2131362892, then
   * 2131362421.
   */
  public static final int view7f0a068e = 2131363470;
  public static final int view7f0a0274 = 2131362420;
  public static final int view7f0a02db = 2131362523;
  public static final int view7f0a044c = 2131362892;
  public static final int view7f0a0275 = 2131362421;
  public static final int view7f0a02dc = 2131362524;
  public static final int view7f0a044d = 2131362893;
  public static final int view7f0a0276 = 2131362422;
  public static final int view7f0a02dd = 2131362525;
  public static final int view7f0a044e = 2131362894;
  public static final int view7f0a0277 = 2131362423;
  public static final int view7f0a02e5 = 2131362533;
  public static final int view7f0a044f = 2131362895;
  public static final int view7f0a0278 = 2131362424;
  public static final int view7f0a02f9 = 2131362553;
  public static final int view7f0a0450 = 2131362896;
  public static final int view7f0a0279 = 2131362425;
  public static final int view7f0a02fa = 2131362554;
  public static final int view7f0a0452 = 2131362898;
  public static final int view7f0a027b = 2131362427;
  /**
   * The second run jumps from 2131362554 three lines above to 2131362642 here, and from this value
   * it steps mostly by one.
   */
  public static final int view7f0a0352 = 2131362642;
  public static final int view7f0a0453 = 2131362899;
  /**
   * A new run starts here at 2131361806, the smallest value in the class and lower than every
   * value declared above it. From here the rotation goes back to four runs per group until the end
   * of the class.
   */
  public static final int view7f0a000e = 2131361806;
  public static final int view7f0a027c = 2131362428;
  public static final int view7f0a0353 = 2131362643;
  public static final int view7f0a0454 = 2131362900;
  /**
   * The run that began at 2131361806 jumps to 2131361875 here, a gap of 69, and then continues
   * with small steps.
   */
  public static final int view7f0a0053 = 2131361875;
  public static final int view7f0a027d = 2131362429;
  public static final int view7f0a0354 = 2131362644;
  public static final int view7f0a0474 = 2131362932;
  public static final int view7f0a0054 = 2131361876;
  public static final int view7f0a028d = 2131362445;
  public static final int view7f0a0355 = 2131362645;
  public static final int view7f0a0475 = 2131362933;
  public static final int view7f0a006c = 2131361900;
  public static final int view7f0a0291 = 2131362449;
  public static final int view7f0a0356 = 2131362646;
  public static final int view7f0a047d = 2131362941;
  public static final int view7f0a006d = 2131361901;
  public static final int view7f0a029a = 2131362458;
  public static final int view7f0a0357 = 2131362647;
  public static final int view7f0a047e = 2131362942;
  public static final int view7f0a006e = 2131361902;
  public static final int view7f0a029b = 2131362459;
  public static final int view7f0a0358 = 2131362648;
  public static final int view7f0a047f = 2131362943;
  public static final int view7f0a006f = 2131361903;
  public static final int view7f0a029c = 2131362460;
  public static final int view7f0a0359 = 2131362649;
  public static final int view7f0a0480 = 2131362944;
  public static final int view7f0a0071 = 2131361905;
  public static final int view7f0a02a5 = 2131362469;
  public static final int view7f0a035a = 2131362650;
  public static final int view7f0a0481 = 2131362945;
  public static final int view7f0a0072 = 2131361906;
  public static final int view7f0a02a6 = 2131362470;
  public static final int view7f0a035c = 2131362652;
  public static final int view7f0a0484 = 2131362948;
  public static final int view7f0a0073 = 2131361907;
  public static final int view7f0a02a7 = 2131362471;
  public static final int view7f0a035d = 2131362653;
  public static final int view7f0a0485 = 2131362949;
  public static final int view7f0a0074 = 2131361908;
  public static final int view7f0a02a8 = 2131362472;
  public static final int view7f0a035e = 2131362654;
  public static final int view7f0a0486 = 2131362950;
  public static final int view7f0a0075 = 2131361909;
  public static final int view7f0a02aa = 2131362474;
  public static final int view7f0a035f = 2131362655;
  public static final int view7f0a048b = 2131362955;
  public static final int view7f0a0076 = 2131361910;
  public static final int view7f0a02ab = 2131362475;
  public static final int view7f0a0360 = 2131362656;
  /**
   * The run holding 2131362950 and 2131362955 jumps here to 2131362983, after which it steps by
   * one through to the end of the class.
   */
  public static final int view7f0a04a7 = 2131362983;
  public static final int view7f0a0077 = 2131361911;
  public static final int view7f0a02ad = 2131362477;
  public static final int view7f0a0362 = 2131362658;
  public static final int view7f0a04a8 = 2131362984;
  public static final int view7f0a0079 = 2131361913;
  public static final int view7f0a02ae = 2131362478;
  public static final int view7f0a0363 = 2131362659;
  public static final int view7f0a04a9 = 2131362985;
  public static final int view7f0a007c = 2131361916;
  public static final int view7f0a02af = 2131362479;
  public static final int view7f0a0364 = 2131362660;
  public static final int view7f0a04aa = 2131362986;
  public static final int view7f0a007d = 2131361917;
  public static final int view7f0a02b1 = 2131362481;
  /**
   * This run jumps from 2131362660 to 2131362696 here, a gap of 36, while the other three runs in
   * the group step by one or two.
   */
  public static final int view7f0a0388 = 2131362696;
  public static final int view7f0a04ab = 2131362987;
  public static final int view7f0a007e = 2131361918;
  public static final int view7f0a02b3 = 2131362483;
  public static final int view7f0a038d = 2131362701;
  public static final int view7f0a04ac = 2131362988;
  public static final int view7f0a0081 = 2131361921;
  public static final int view7f0a02b4 = 2131362484;
  public static final int view7f0a0398 = 2131362712;
  public static final int view7f0a04ad = 2131362989;
  public static final int view7f0a0082 = 2131361922;
  public static final int view7f0a02b5 = 2131362485;
  public static final int view7f0a0399 = 2131362713;
  public static final int view7f0a04ae = 2131362990;
  public static final int view7f0a0083 = 2131361923;
  public static final int view7f0a02b6 = 2131362486;
  public static final int view7f0a039c = 2131362716;
  public static final int view7f0a04af = 2131362991;
  public static final int view7f0a0084 = 2131361924;
  public static final int view7f0a02b7 = 2131362487;
  public static final int view7f0a039d = 2131362717;
  public static final int view7f0a04b0 = 2131362992;
  public static final int view7f0a0085 = 2131361925;
  public static final int view7f0a02b8 = 2131362488;
  public static final int view7f0a039e = 2131362718;
  public static final int view7f0a04b1 = 2131362993;
  public static final int view7f0a0086 = 2131361926;
  public static final int view7f0a02bb = 2131362491;
  public static final int view7f0a03a0 = 2131362720;
  public static final int view7f0a04b2 = 2131362994;
  public static final int view7f0a0087 = 2131361927;
  public static final int view7f0a02bc = 2131362492;
  public static final int view7f0a03a1 = 2131362721;
  public static final int view7f0a04b3 = 2131362995;
  /**
   * The final group sits just below the first group at the top of the class. 2131361929,
   * 2131362493 and 2131362996 are each exactly one below 2131361930, 2131362494 and 2131362997,
   * but 2131362737 is nine below 2131362746, so only three runs continue straight across from the
   * end of the class to its start.
   */
  public static final int view7f0a0089 = 2131361929;
  public static final int view7f0a02bd = 2131362493;
  public static final int view7f0a03b1 = 2131362737;
  public static final int view7f0a04b4 = 2131362996;
}
