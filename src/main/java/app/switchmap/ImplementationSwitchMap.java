/*
 * Maps each Implementation constant's ordinal to a case number, GMS to 1 and HMS to 2, so a switch
 * can branch on an int; the static initializer fills two identical tables, and every other
 * constant's slot stays 0.
 */
package app.switchmap;

import pl.obsalix.msb.core.Implementation;

public final /* synthetic */ class ImplementationSwitchMap {
    public static final int[] $SwitchMap$pl$obsalix$msb$core$Implementation = new int[Implementation.values().length];
    public static final int[] $SwitchMap$pl$obsalix$msb$core$Implementation$;

    static {
        $SwitchMap$pl$obsalix$msb$core$Implementation[Implementation.GMS.ordinal()] = 1;
        $SwitchMap$pl$obsalix$msb$core$Implementation[Implementation.HMS.ordinal()] = 2;
        $SwitchMap$pl$obsalix$msb$core$Implementation$ = new int[Implementation.values().length];
        $SwitchMap$pl$obsalix$msb$core$Implementation$[Implementation.GMS.ordinal()] = 1;
        $SwitchMap$pl$obsalix$msb$core$Implementation$[Implementation.HMS.ordinal()] = 2;
    }
}
