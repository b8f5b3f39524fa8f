// Replacement for the other mod's TCAspects API, written from this mod's calls.
package tc4revival.aspect;

/** The global aspect catalog: the six primals and the compounds this mod names, two components each. */
public final class TCAspects {
    private static final AspectCatalog CATALOG = build();

    private TCAspects() {}

    public static AspectCatalog catalog() { return CATALOG; }

    private static AspectCatalog build() {
        AspectCatalog c = new AspectCatalog();
        int add = 1, alpha = 771;
        c.primal("aer", 0xFFFF7E, add);
        c.primal("terra", 0x56C000, add);
        c.primal("ignis", 0xFF5A01, add);
        c.primal("aqua", 0x3CD4FC, add);
        c.primal("ordo", 0xD5D4EC, add);
        c.primal("perditio", 0x404040, alpha);
        String[][] compounds = {
            {"vacuos", "888888", "aer", "perditio"}, {"lux", "FFF663", "aer", "ignis"},
            {"tempestas", "FFFFFF", "aer", "aqua"}, {"motus", "CDCCF4", "aer", "ordo"},
            {"gelum", "E1FFFF", "ignis", "perditio"}, {"vitreus", "80FFFF", "terra", "ordo"},
            {"victus", "DE0005", "aqua", "terra"}, {"venenum", "89F000", "aqua", "perditio"},
            {"potentia", "C0FFFF", "ordo", "ignis"}, {"permutatio", "578357", "motus", "aqua"},
            {"metallum", "B5B5CD", "terra", "vitreus"}, {"mortuus", "887788", "victus", "perditio"},
            {"volatus", "E7E7D7", "aer", "motus"}, {"tenebrae", "222222", "vacuos", "lux"},
            {"spiritus", "EBEBFB", "victus", "mortuus"}, {"sano", "FF2F34", "victus", "ordo"},
            {"iter", "E0585B", "motus", "terra"}, {"alienis", "805080", "vacuos", "tenebrae"},
            {"praecantatio", "9700C0", "vacuos", "potentia"}, {"auram", "FFC0FF", "praecantatio", "aer"},
            {"vitium", "800080", "praecantatio", "perditio"}, {"limus", "01F800", "victus", "aqua"},
            {"herba", "01AC00", "victus", "terra"}, {"arbor", "876531", "aer", "herba"},
            {"bestia", "9F6409", "motus", "victus"}, {"corpus", "EE478D", "mortuus", "bestia"},
            {"exanimis", "3A4000", "motus", "mortuus"}, {"cognitio", "FFC2B3", "ignis", "spiritus"},
            {"sensus", "0FD9FF", "aer", "spiritus"}, {"humanus", "FFD7C0", "bestia", "cognitio"},
            {"messis", "E1B371", "herba", "humanus"}, {"perfodio", "DCD2D8", "humanus", "terra"},
            {"instrumentum", "4040EE", "humanus", "ordo"}, {"meto", "EEAD82", "messis", "instrumentum"},
            {"telum", "C05050", "instrumentum", "ignis"}, {"tutamen", "00C0C0", "instrumentum", "terra"},
            {"fames", "9A0305", "victus", "vacuos"}, {"lucrum", "E6BE44", "humanus", "fames"},
            {"fabrico", "809D80", "humanus", "instrumentum"}, {"pannus", "EAEAC2", "instrumentum", "bestia"},
            {"machina", "8080A0", "motus", "instrumentum"}, {"vinculum", "9A8080", "motus", "perditio"},
        };
        for (String[] d : compounds) {
            boolean dark = d[0].equals("vacuos") || d[0].equals("tenebrae") || d[0].equals("alienis");
            c.compound(d[0], Integer.parseInt(d[1], 16), d[2], d[3], dark ? alpha : add);
        }
        return c;
    }
}
