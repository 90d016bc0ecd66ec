/*
 * Resolves event-type codes to icon drawables and turns the chosen drawable into a cached
 * map-marker descriptor. A static table, filled once when the class is initialised, maps each code
 * to an IconResource holding three drawables, and unknown codes fall back to a default triple.
 * getEventIconBitmapDescriptor builds a cache key from the POI's type code and the selected flag,
 * checks the LRU cache it shares with G, and only on a miss resolves the IconResource and creates
 * a new descriptor, which it stores for later calls. Java's class initialisation guarantees the
 * static block has run before either public method reads the table.
 */
package it.obtazo.utils;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import it.obtazo.R;
import it.obtazo.internal.constants.G;
import it.obtazo.internal.model.IconResource;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.HashMap;
import java.util.Map;

/**
 * Gestisce e mantiene mappate le icone dei POI relative agli eventi.
 * La mappa &egrave; fatta basandosi sul codice del tipo di evento.
 */
public class EventIconUtils {

    /**
     * The same cache object as G.CACHE_BITMAPDESCRIPTOR, read once when this class is initialised.
     * Descriptors stored here are visible through that field too, and the reverse. Keys must
     * follow the format built in getEventIconBitmapDescriptor.
     */
    private static LruCache<String, BitmapDescriptor> ICON_CACHE_BITMAP_DESCRIPTOR = G.CACHE_BITMAPDESCRIPTOR;

    /**
     * Filled only by the static block below and afterwards only read by getEventIconResource.
     * Lookups are exact and case-sensitive, so "aci" or " ACI" miss and get the default icon.
     * Several codes point to identical drawable triples, each through its own IconResource
     * instance.
     */
    private static final Map<String, IconResource> EVENTI_ICON_MAP = new HashMap<String, IconResource>();

    /**
     * Returned for any code absent from the table, including a null code, since HashMap.get(null)
     * finds nothing when no null key was put.
     */
    private static final IconResource DEFAULT_EVENT_ICON = new IconResource(
            R.drawable.no_info_marker_34,
            R.drawable.no_info_marker_70,
            R.drawable.no_info
    );

    static {
        // Each entry passes its three drawables in the same positional order (marker_34,
        // marker_70, _170), which the IconResource constructor relies on to assign them. A second
        // put with an existing key replaces the earlier entry, so adding a code already listed
        // silently changes its icon.
        EVENTI_ICON_MAP.put("ACI", new IconResource(R.drawable.aci_marker_34, R.drawable.aci_marker_70, R.drawable.aci_170));
        EVENTI_ICON_MAP.put("ACL", new IconResource(R.drawable.aci_marker_34, R.drawable.aci_marker_70, R.drawable.aci_170));
        EVENTI_ICON_MAP.put("ACS", new IconResource(R.drawable.aci_marker_34, R.drawable.aci_marker_70, R.drawable.aci_170));
        EVENTI_ICON_MAP.put("ACX", new IconResource(R.drawable.acx_marker_34, R.drawable.acx_marker_70, R.drawable.acx_170));
        EVENTI_ICON_MAP.put("ALL", new IconResource(R.drawable.acx_marker_34, R.drawable.acx_marker_70, R.drawable.acx_170));
        EVENTI_ICON_MAP.put("AOV", new IconResource(R.drawable.aov_marker_34, R.drawable.aov_marker_70, R.drawable.aov_170));
        EVENTI_ICON_MAP.put("ASP", new IconResource(R.drawable.asp_marker_34, R.drawable.asp_marker_70, R.drawable.asp_170));
        EVENTI_ICON_MAP.put("BDX", new IconResource(R.drawable.bdx_marker_34, R.drawable.bdx_marker_70, R.drawable.bdx_170));
        EVENTI_ICON_MAP.put("BKD", new IconResource(R.drawable.bkd_marker_34, R.drawable.bkd_marker_70, R.drawable.bkd_170));
        EVENTI_ICON_MAP.put("CLE", new IconResource(R.drawable.cle_marker_34, R.drawable.cle_marker_70, R.drawable.cle_170));
        EVENTI_ICON_MAP.put("DCD", new IconResource(R.drawable.dcd_marker_34, R.drawable.dcd_marker_70, R.drawable.dcd_170));
        EVENTI_ICON_MAP.put("DCE", new IconResource(R.drawable.dcd_marker_34, R.drawable.dcd_marker_70, R.drawable.dcd_170));
        EVENTI_ICON_MAP.put("DCZ", new IconResource(R.drawable.dcd_marker_34, R.drawable.dcd_marker_70, R.drawable.dcd_170));
        EVENTI_ICON_MAP.put("DCN", new IconResource(R.drawable.dcn_marker_34, R.drawable.dcn_marker_70, R.drawable.dcn_170));
        EVENTI_ICON_MAP.put("DEX", new IconResource(R.drawable.dex_marker_34, R.drawable.dex_marker_70, R.drawable.dex_170));
        // These six codes share the diy drawables, so changing that artwork affects all of them at
        // once.
        EVENTI_ICON_MAP.put("DLL", new IconResource(R.drawable.diy_marker_34, R.drawable.diy_marker_70, R.drawable.diy_170));
        EVENTI_ICON_MAP.put("DLY", new IconResource(R.drawable.diy_marker_34, R.drawable.diy_marker_70, R.drawable.diy_170));
        EVENTI_ICON_MAP.put("DVL", new IconResource(R.drawable.diy_marker_34, R.drawable.diy_marker_70, R.drawable.diy_170));
        EVENTI_ICON_MAP.put("FSN", new IconResource(R.drawable.diy_marker_34, R.drawable.diy_marker_70, R.drawable.diy_170));
        EVENTI_ICON_MAP.put("RSI", new IconResource(R.drawable.diy_marker_34, R.drawable.diy_marker_70, R.drawable.diy_170));
        EVENTI_ICON_MAP.put("RSN", new IconResource(R.drawable.diy_marker_34, R.drawable.diy_marker_70, R.drawable.diy_170));
        EVENTI_ICON_MAP.put("ECR", new IconResource(R.drawable.ecr_marker_34, R.drawable.ecr_marker_70, R.drawable.ecr_170));
        EVENTI_ICON_MAP.put("MKT", new IconResource(R.drawable.ecr_marker_34, R.drawable.ecr_marker_70, R.drawable.ecr_170));
        EVENTI_ICON_MAP.put("ESA", new IconResource(R.drawable.esa_marker_34, R.drawable.esa_marker_70, R.drawable.esa_170));
        EVENTI_ICON_MAP.put("ESP", new IconResource(R.drawable.esp_marker_34, R.drawable.esp_marker_70, R.drawable.esp_170));
        EVENTI_ICON_MAP.put("ETN", new IconResource(R.drawable.etn_marker_34, R.drawable.etn_marker_70, R.drawable.etn_170));
        EVENTI_ICON_MAP.put("EVM", new IconResource(R.drawable.evm_marker_34, R.drawable.evm_marker_70, R.drawable.evm_170));
        EVENTI_ICON_MAP.put("FOG", new IconResource(R.drawable.fog_marker_34, R.drawable.fog_marker_70, R.drawable.fog_170));
        EVENTI_ICON_MAP.put("FOP", new IconResource(R.drawable.fog_marker_34, R.drawable.fog_marker_70, R.drawable.fog_170));
        EVENTI_ICON_MAP.put("HAI", new IconResource(R.drawable.hai_marker_34, R.drawable.hai_marker_70, R.drawable.hai_170));
        EVENTI_ICON_MAP.put("INS", new IconResource(R.drawable.ins_marker_34, R.drawable.ins_marker_70, R.drawable.ins_170));
        EVENTI_ICON_MAP.put("LPX", new IconResource(R.drawable.lpx_marker_34, R.drawable.lpx_marker_70, R.drawable.lpx_170));
        // LS1 to LS4 and LSO resolve to the same lso drawables.
        EVENTI_ICON_MAP.put("LS1", new IconResource(R.drawable.lso_marker_34, R.drawable.lso_marker_70, R.drawable.lso_170));
        EVENTI_ICON_MAP.put("LS2", new IconResource(R.drawable.lso_marker_34, R.drawable.lso_marker_70, R.drawable.lso_170));
        EVENTI_ICON_MAP.put("LS3", new IconResource(R.drawable.lso_marker_34, R.drawable.lso_marker_70, R.drawable.lso_170));
        EVENTI_ICON_MAP.put("LS4", new IconResource(R.drawable.lso_marker_34, R.drawable.lso_marker_70, R.drawable.lso_170));
        EVENTI_ICON_MAP.put("LSO", new IconResource(R.drawable.lso_marker_34, R.drawable.lso_marker_70, R.drawable.lso_170));
        EVENTI_ICON_MAP.put("MHR", new IconResource(R.drawable.mhr_marker_34, R.drawable.mhr_marker_70, R.drawable.mhr_170));
        // Here the key and the drawable prefix differ: LO1 borrows the nls drawables also used by
        // NLS.
        EVENTI_ICON_MAP.put("LO1", new IconResource(R.drawable.nls_marker_34, R.drawable.nls_marker_70, R.drawable.nls_170));
        EVENTI_ICON_MAP.put("NLS", new IconResource(R.drawable.nls_marker_34, R.drawable.nls_marker_70, R.drawable.nls_170));
        EVENTI_ICON_MAP.put("OCL", new IconResource(R.drawable.ocl_marker_34, R.drawable.ocl_marker_70, R.drawable.ocl_170));
        EVENTI_ICON_MAP.put("FLF", new IconResource(R.drawable.ohx_marker_34, R.drawable.ohx_marker_70, R.drawable.ohx_170));
        EVENTI_ICON_MAP.put("OHX", new IconResource(R.drawable.ohx_marker_34, R.drawable.ohx_marker_70, R.drawable.ohx_170));
        EVENTI_ICON_MAP.put("OPE", new IconResource(R.drawable.ope_marker_34, R.drawable.ope_marker_70, R.drawable.ope_170));
        EVENTI_ICON_MAP.put("OSI", new IconResource(R.drawable.osi_marker_34, R.drawable.osi_marker_70, R.drawable.osi_170));
        EVENTI_ICON_MAP.put("PEO", new IconResource(R.drawable.peo_marker_34, R.drawable.peo_marker_70, R.drawable.peo_170));
        EVENTI_ICON_MAP.put("PIX", new IconResource(R.drawable.pix_marker_34, R.drawable.pix_marker_70, R.drawable.pix_170));
        EVENTI_ICON_MAP.put("PRI", new IconResource(R.drawable.pri_marker_34, R.drawable.pri_marker_70, R.drawable.pri_170));
        EVENTI_ICON_MAP.put("RAD", new IconResource(R.drawable.rad_marker_34, R.drawable.rad_marker_70, R.drawable.rad_170));
        EVENTI_ICON_MAP.put("RAI", new IconResource(R.drawable.rai_marker_34, R.drawable.rai_marker_70, R.drawable.rai_170));
        EVENTI_ICON_MAP.put("THU", new IconResource(R.drawable.rai_marker_34, R.drawable.rai_marker_70, R.drawable.rai_170));
        EVENTI_ICON_MAP.put("RC2", new IconResource(R.drawable.rc2_marker_34, R.drawable.rc2_marker_70, R.drawable.rc2_170));
        EVENTI_ICON_MAP.put("BRB", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("LB1", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("LB2", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("LB3", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("RBE", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("RBX", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("RCB", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        EVENTI_ICON_MAP.put("TUB", new IconResource(R.drawable.rcb_marker_34, R.drawable.rcb_marker_70, R.drawable.rcb_170));
        // From here to TUC, every code listed uses the rcd drawables, the largest group sharing
        // one triple in the table.
        EVENTI_ICON_MAP.put("BRC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("CBW", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("CCC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LBC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LBR", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LC1", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LC2", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LC3", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LCC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LCD", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LCL", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LCP", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LCR", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("LCV", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("RCA", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("RCD", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("RCE", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("REC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("REX", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("RXC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("RXD", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("TTL", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("TUC", new IconResource(R.drawable.rcd_marker_34, R.drawable.rcd_marker_70, R.drawable.rcd_170));
        EVENTI_ICON_MAP.put("RCL", new IconResource(R.drawable.rcl_marker_34, R.drawable.rcl_marker_70, R.drawable.rcl_170));
        EVENTI_ICON_MAP.put("REL", new IconResource(R.drawable.rel_marker_34, R.drawable.rel_marker_70, R.drawable.rel_170));
        EVENTI_ICON_MAP.put("RET", new IconResource(R.drawable.ret_marker_34, R.drawable.ret_marker_70, R.drawable.ret_170));
        EVENTI_ICON_MAP.put("RIC", new IconResource(R.drawable.ric_marker_34, R.drawable.ric_marker_70, R.drawable.ric_170));
        EVENTI_ICON_MAP.put("RWC", new IconResource(R.drawable.rwc_marker_34, R.drawable.rwc_marker_70, R.drawable.rwc_170));
        EVENTI_ICON_MAP.put("RMW", new IconResource(R.drawable.rwk_marker_34, R.drawable.rwk_marker_70, R.drawable.rwk_170));
        EVENTI_ICON_MAP.put("RWK", new IconResource(R.drawable.rwk_marker_34, R.drawable.rwk_marker_70, R.drawable.rwk_170));
        EVENTI_ICON_MAP.put("RWL", new IconResource(R.drawable.rwk_marker_34, R.drawable.rwk_marker_70, R.drawable.rwk_170));
        EVENTI_ICON_MAP.put("SAT", new IconResource(R.drawable.rwk_marker_34, R.drawable.rwk_marker_70, R.drawable.rwk_170));
        EVENTI_ICON_MAP.put("SAB", new IconResource(R.drawable.sab_marker_34, R.drawable.sab_marker_70, R.drawable.sab_170));
        EVENTI_ICON_MAP.put("SAL", new IconResource(R.drawable.sal_marker_34, R.drawable.sal_marker_70, R.drawable.sal_170));
        EVENTI_ICON_MAP.put("SFC", new IconResource(R.drawable.sfc_marker_34, R.drawable.sfc_marker_70, R.drawable.sfc_170));
        EVENTI_ICON_MAP.put("SFH", new IconResource(R.drawable.sfl_marker_34, R.drawable.sfl_marker_70, R.drawable.sfl_170));
        EVENTI_ICON_MAP.put("SFL", new IconResource(R.drawable.sfl_marker_34, R.drawable.sfl_marker_70, R.drawable.sfl_170));
        EVENTI_ICON_MAP.put("SFO", new IconResource(R.drawable.sfo_marker_34, R.drawable.sfo_marker_70, R.drawable.sfo_170));
        EVENTI_ICON_MAP.put("SHL", new IconResource(R.drawable.shl_marker_34, R.drawable.shl_marker_70, R.drawable.shl_170));
        EVENTI_ICON_MAP.put("SMG", new IconResource(R.drawable.smg_marker_34, R.drawable.smg_marker_70, R.drawable.smg_170));
        EVENTI_ICON_MAP.put("SMX", new IconResource(R.drawable.smx_marker_34, R.drawable.smx_marker_70, R.drawable.smx_170));
        // Not every key is three characters long: SN and WR are two, and lookups must match these
        // exactly.
        EVENTI_ICON_MAP.put("SN", new IconResource(R.drawable.sn_marker_34, R.drawable.sn_marker_70, R.drawable.sn_170));
        EVENTI_ICON_MAP.put("SNX", new IconResource(R.drawable.snx_marker_34, R.drawable.snx_marker_70, R.drawable.snx_170));
        EVENTI_ICON_MAP.put("SPC", new IconResource(R.drawable.spc_marker_34, R.drawable.spc_marker_70, R.drawable.spc_170));
        EVENTI_ICON_MAP.put("SRC", new IconResource(R.drawable.src_marker_34, R.drawable.src_marker_70, R.drawable.src_170));
        EVENTI_ICON_MAP.put("SRO", new IconResource(R.drawable.sro_marker_34, R.drawable.sro_marker_70, R.drawable.sro_170));
        EVENTI_ICON_MAP.put("SRX", new IconResource(R.drawable.srx_marker_34, R.drawable.srx_marker_70, R.drawable.srx_170));
        EVENTI_ICON_MAP.put("SSO", new IconResource(R.drawable.sso_marker_34, R.drawable.sso_marker_70, R.drawable.sso_170));
        EVENTI_ICON_MAP.put("TEX", new IconResource(R.drawable.tex_marker_34, R.drawable.tex_marker_70, R.drawable.tex_170));
        EVENTI_ICON_MAP.put("TSC", new IconResource(R.drawable.tsc_marker_34, R.drawable.tsc_marker_70, R.drawable.tsc_170));
        EVENTI_ICON_MAP.put("TXC", new IconResource(R.drawable.txc_marker_34, R.drawable.txc_marker_70, R.drawable.txc_170));
        EVENTI_ICON_MAP.put("VIR", new IconResource(R.drawable.vir_marker_34, R.drawable.vir_marker_70, R.drawable.vir_170));
        EVENTI_ICON_MAP.put("VSX", new IconResource(R.drawable.vsx_marker_34, R.drawable.vsx_marker_70, R.drawable.vsx_170));
        EVENTI_ICON_MAP.put("WIS", new IconResource(R.drawable.wis_marker_34, R.drawable.wis_marker_70, R.drawable.wis_170));
        EVENTI_ICON_MAP.put("WIX", new IconResource(R.drawable.wix_marker_34, R.drawable.wix_marker_70, R.drawable.wix_170));
        EVENTI_ICON_MAP.put("WR", new IconResource(R.drawable.wr_marker_34, R.drawable.wr_marker_70, R.drawable.wr_170));
        EVENTI_ICON_MAP.put("WRM", new IconResource(R.drawable.wrm_marker_34, R.drawable.wrm_marker_70, R.drawable.wrm_170));
        EVENTI_ICON_MAP.put("WSX", new IconResource(R.drawable.wsx_marker_34, R.drawable.wsx_marker_70, R.drawable.wsx_170));
        // Another key whose drawables carry a different prefix: COO maps to the ond images.
        EVENTI_ICON_MAP.put("COO", new IconResource(R.drawable.ond_marker_34, R.drawable.ond_marker_70, R.drawable.ond_170));
        EVENTI_ICON_MAP.put("PRU", new IconResource(R.drawable.pru_marker_34, R.drawable.pru_marker_70, R.drawable.pru_170));
        EVENTI_ICON_MAP.put("LCE", new IconResource(R.drawable.pru_marker_34, R.drawable.pru_marker_70, R.drawable.pru_170));
        EVENTI_ICON_MAP.put("NEU", new IconResource(R.drawable.neu_marker_34, R.drawable.neu_marker_70, R.drawable.neu_170));
    }

    /**
     * Ottiene il riferimento alle risorse dell'icona, dato il codice dell'evento
     *
     * @param eventId il codice del tipo di evento
     *
     * @return la IconResource associata. Se non &egrave; presente un match con nessuno dei codici,
     * ritorna la IconResource di default
     */
    public static IconResource getEventIconResource(String eventId) {
        // Direct HashMap lookup; no trimming or case folding is applied, so the caller must pass
        // the code exactly as stored, e.g. "FOP" finds the fog triple.
        IconResource res = EVENTI_ICON_MAP.get(eventId);
        // A missing mapping never yields null, so callers can read the resource fields of the
        // result without a null check.
        return res == null ? DEFAULT_EVENT_ICON : res;
    }


    /**
     * Restituisce il BitmapDescriptor dell'icona grande dell'evento (selezionata o meno),
     * cercandolo prima nella cache e aggiungendolo se assente.
     */
    public static BitmapDescriptor getEventIconBitmapDescriptor(Context context, POI event, boolean isSelected) {

        // The key joins the type code with "true" or "false", e.g. code "ACI" unselected gives
        // "ACIfalse", so each code gets separate cached entries for its two states. Codes sharing
        // drawables, such as ACI and ACL, are still cached under distinct keys and build their own
        // descriptors. A null type code is concatenated as the text "null", giving "nulltrue" or
        // "nullfalse", so the key itself is never null; event must be non-null.
        String key_cache = event.getPOITypeId() + Boolean.toString(isSelected);

        // LruCache.get returns null on a miss and, on a hit, marks the entry as most recently used
        // so it is the last to be evicted.
        BitmapDescriptor cachedIcon = ICON_CACHE_BITMAP_DESCRIPTOR.get(key_cache);

        // Only a miss does the work of resolving drawables and building a descriptor; repeated
        // calls for the same code and state reuse the stored object.
        if (cachedIcon == null) {
            // The type code is read again here rather than reused from the key, and an unknown or
            // null code resolves to DEFAULT_EVENT_ICON.
            IconResource ic_res = getEventIconResource(event.getPOITypeId());
            // isSelected picks between the two big drawable ids held by the IconResource; the
            // third drawable held by the resource is not used by this method.
            cachedIcon = BitmapDescriptorFactory.fromResource(isSelected ? ic_res.bigSelectedResId : ic_res.bigResId);
            // Storing under the same key format lets later calls, and any other code reading G's
            // cache, reuse this descriptor. If the cache exceeds its configured size, LruCache
            // evicts the least recently used entry, which is simply rebuilt on its next miss.
            ICON_CACHE_BITMAP_DESCRIPTOR.put(key_cache, cachedIcon);
        }

        // Either the cached descriptor or the one just created and stored; never null when
        // fromResource succeeds.
        return cachedIcon;
    }
}
