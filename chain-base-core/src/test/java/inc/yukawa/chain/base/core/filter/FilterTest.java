/*
 * Tests the filter types. A FileInfoFilter's toString lists its own field, then the entity field,
 * then the table fields, and an empty EntityFilter prints as bare braces. equals and hashCode
 * cover the org id, the pager and the file id. ResourceFilter keeps its name lists null until the
 * first add, keeps duplicates, and prints its flags with their defaults.
 */
package inc.yukawa.chain.base.core.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import inc.yukawa.chain.base.core.domain.entity.EntityFilter;
import inc.yukawa.chain.base.core.domain.file.FileInfoFilter;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FilterTest {

    @Test
    void toStringChainsSubclassFieldsBeforeTableFields() {
        FileInfoFilter filter = new FileInfoFilter("f1");
        filter.setOrgId("o1");
        filter.setKeyword("*");
        filter.setPager(new Pager(0, 10));
        filter.setOrderDir(OrderDir.DESC);
        // The order in the text is fileId, orgId, keyword, pager, orderDir, and the Pager is
        // printed through its own toString.
        assertEquals("FileInfoFilter{fileId=f1, orgId=o1, keyword=*, pager=Pager{firstResult=0, pageSize=10}, orderDir=DESC}",
                filter.toString());
        assertEquals("EntityFilter{}", new EntityFilter().toString());
    }

    @Test
    void equalsComparesEntityAndTableFields() {
        EntityFilter a = new EntityFilter("o1");
        EntityFilter b = new EntityFilter("o1");
        a.setPager(new Pager(0, 10));
        b.setPager(new Pager(0, 10));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Moving the first result from 0 to 10 is enough to make the two filters differ.
        b.setPager(new Pager(10, 10));
        assertNotEquals(a, b);
        assertNotEquals(new EntityFilter("o1"), new EntityFilter("o2"));
        // Two filters with the same file id hash alike, and different file ids make them unequal.
        assertEquals(new FileInfoFilter("f1").hashCode(), new FileInfoFilter("f1").hashCode());
        assertNotEquals(new FileInfoFilter("f1"), new FileInfoFilter("f2"));
    }

    @Test
    void resourceFilterListsStartNullAndGrowOnAdd() {
        ResourceFilter filter = new ResourceFilter();
        // No list is created up front, so a getter returns null until something is added.
        assertNull(filter.getFolderNames());
        filter.addFolderName("a");
        filter.addFileName("b.txt");
        filter.addExtension("txt");
        // Adding the same extension twice keeps both entries, so the lists are plain lists, not
        // sets.
        filter.addExtension("txt");
        assertEquals(Arrays.asList("txt", "txt"), filter.getExtensions());
        // Defaults printed: folders grouped, folders left out, files included, no depth limit and
        // no path. The lists keep insertion order.
        assertEquals("ResourceFilter{groupFolders=true, includeFolders=false, includeFiles=true, maxDepth=null, path=null,"
                + " folderNames=[a], fileNames=[b.txt], extensions=[txt, txt]}", filter.toString());
    }
}
