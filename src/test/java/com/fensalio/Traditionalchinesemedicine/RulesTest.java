package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;

import com.fensalio.Traditionalchinesemedicine.common.CreateSDCardDir;
import com.fensalio.Traditionalchinesemedicine.dao.CurrentNavigationSQLiteManagerDao;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {

	@Test
	public void kindsDaoIdTakesPrecedenceAndUpdateMovesAKind() {
		CurrentNavigationSQLiteManagerDao dao = new CurrentNavigationSQLiteManagerDao(
				RuntimeEnvironment.getApplication(), "");
		Navigationmenu kind = new Navigationmenu();
		kind.setParentId(0);
		kind.setKindName("推荐");
		kind.setClickCount("0");
		kind.setIsDel(0);
		assertEquals(1, dao.insert(kind));
		assertEquals(0, dao.query(null, "1").size());
		assertEquals("推荐", dao.query("1", "1").get(0).getKindName());
		assertEquals(Integer.valueOf(1), dao.update("1", "1"));
		assertEquals(1, dao.query(null, "1").get(0).getIsDel());
		assertEquals(0, dao.query(null, "0").size());
	}

	@Test
	public void sdCardCacheGivesBackTheFirstLineAsUtf8() throws Exception {
		CreateSDCardDir.CreateFile("/fensalio/test");
		CreateSDCardDir.WriteTxtFile("{\"rows\":\"中医\"}\n第二行", "/fensalio/test/cache");
		assertEquals("{\"rows\":\"中医\"}", CreateSDCardDir.readSDFile("/fensalio/test/cache"));
	}
}
