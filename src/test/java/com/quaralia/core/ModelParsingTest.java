/*
 * Checks that the stub JSON under stubs/content parses into the core model through the Moshi the
 * app's provider gives, and that a parsed Page keeps its data through a round trip in an Android
 * Parcel. Each test reads its files afresh through read, which asks for a new adapter on every
 * call. The Robolectric runner supplies android.os.Parcel for the round trip. The expected values
 * are tied to the stub files' content, so editing those files means updating the assertions here.
 */
package com.quaralia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.i18n.UiStringKey;
import app.network.di.MoshiProvider;
import com.quaralia.core.model.AppLanguages;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.content.Article;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Chip;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.menu.MenuEntry;
import com.squareup.moshi.Moshi;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** The content API's JSON read through the app's Moshi set-up, and a page through its Parcelables. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    /** The Moshi the app's object graph builds (NetworkModule.provideMoshi, with CoreAdapters). */
    static Moshi moshi() {
        return MoshiProvider.provideMoshi();
    }

    static <T> T read(Class<T> type, String file) throws Exception {
        // Reads the whole file as UTF-8, relative to the working directory, so the tests must run
        // from a directory that holds stubs/content; a missing file throws instead of yielding
        // null.
        return moshi().adapter(type).fromJson(new String(Files.readAllBytes(Paths.get("stubs/content", file)), "UTF-8"));
    }

    @Test
    public void structureMenuConfigurationWordingsAndLanguages() throws Exception {
        AppStructure structure = read(AppStructure.class, "structure.json");
        // Seven menus in the stub; the indices below pick out the home tab, a secondary entry and
        // the last entry, whose type is unknown.
        assertEquals(7, structure.menus.size());
        MenuEntry home = structure.menus.get(0);
        assertEquals(MenuEntry.Type.TAB, home.type);
        assertEquals("/pages/home", home.link.url);
        assertEquals(TypedUrl.LinkType.PAGE, home.link.type);
        assertEquals(TypedUrl.PageType.SUMMARY, home.link.pageType);
        assertEquals(MenuEntry.Type.SECONDARY, structure.menus.get(5).type);
        // an enum value the app does not know takes its @DefaultEnum constant
        assertEquals(MenuEntry.Type.OTHER, structure.menus.get(6).type);
        assertEquals("support@example.org", structure.config.staticConfiguration.appSupport);
        assertEquals("images/{{w}}x{{h}}/", structure.config.imageConfiguration.gloimg);
        // The wording for SHARE_TITLE comes from the structure's own data in the stub.
        assertEquals("Share", structure.getWording(UiStringKey.SHARE_TITLE));

        AppLanguages languages = read(AppLanguages.class, "languages.json");
        // The first language is left to right and the second, Arabic, right to left.
        assertEquals("ar", languages.languages.get(1).iso);
        assertTrue(languages.languages.get(1).rtl);
        assertEquals(false, languages.languages.get(0).rtl);
    }

    @Test
    public void pageContentItemsComeOutTyped() throws Exception {
        Page page = read(Page.class, "pages/home.json");
        assertEquals(Page.PageType.PAGE, page.type);
        TypedContents top = page.pageContent.get(0);
        assertEquals(TypedContents.ContentType.ARTICLES, top.type);
        assertEquals(0xff102030, top.style.bg);
        // Item 6 and item 0 of the same section are read back as different classes, so the content
        // list is typed item by item.
        Article article = (Article) top.content.get(6);
        assertEquals("An article item", article.title);
        assertEquals(1765800000L, article.creationUts);
        Card card = (Card) top.content.get(0);
        assertEquals(TypedUrl.PageType.ARTICLE, card.link.pageType);
        // an item of an unknown type is dropped to null, the rest of the section stays
        assertNull(top.content.get(7));
        assertEquals("World", ((Chip) page.pageContent.get(6).content.get(0)).title);
        // Section 22 has a type the enum doesn't know and, as with the menus, maps to OTHER
        // instead of failing the whole page.
        assertEquals(TypedContents.ContentType.OTHER, page.pageContent.get(22).type);
        assertEquals("/pages/home?page=2", page.pagination.next.url);
    }

    @Test
    public void pageSurvivesParcelsWrapAndUnwrap() throws Exception {
        Page page = read(Page.class, "pages/home.json");
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing into a real Parcel and rewinding it before the read tests the Parcelable code
        // and not only wrap and unwrap in memory; without setDataPosition(0) the read would start
        // past the written data.
        parcel.writeParcelable(Parcels.wrap(page), 0);
        parcel.setDataPosition(0);
        // The Page class loader is used to load the wrapper class while reading.
        Page copy = Parcels.unwrap(parcel.readParcelable(Page.class.getClassLoader()));
        parcel.recycle();
        // The copy is compared field by field across the header, a section style, a typed item and
        // the pagination, rather than with equals.
        assertEquals(page.id, copy.id);
        assertEquals(page.pageHeader.title, copy.pageHeader.title);
        assertEquals(page.pageContent.get(0).style.bg, copy.pageContent.get(0).style.bg);
        assertEquals(((Article) page.pageContent.get(0).content.get(6)).title,
                ((Article) copy.pageContent.get(0).content.get(6)).title);
        assertEquals(page.pagination.next.url, copy.pagination.next.url);
    }
}
