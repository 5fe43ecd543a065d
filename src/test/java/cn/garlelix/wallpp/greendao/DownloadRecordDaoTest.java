package cn.garlelix.wallpp.greendao;

import static org.junit.Assert.assertEquals;

import cn.garlelix.wallpp.base.BaseApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The query of a download tab (DownloadFragment) on the app's greenDAO session. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordDaoTest {

    private static DownloadRecord record(int type, int resourceId, long createTime) {
        String n = String.valueOf(resourceId);
        return new DownloadRecord(null, type, resourceId, "u" + n, "i" + n, "/sd/" + n, createTime,
                "title" + n, "tag" + n, "0:1" + n, 100 + resourceId, "nick" + n, "head" + n);
    }

    @Test
    public void aTabListsOnlyItsTypeByCreateTimeNewestFirstWithEveryFieldKept() {
        DownloadRecordDao dao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        // Stored out of time order, so the row ids do not give the order.
        dao.insert(record(1, 11, 2000));
        dao.insert(record(3, 12, 4000));
        dao.insert(record(1, 13, 1000));
        dao.insert(record(1, 14, 3000));
        // Read back from the database, as after a restart, not from the session's cache.
        dao.detachAll();

        List<DownloadRecord> tab = dao.queryBuilder().where(DownloadRecordDao.Properties.Type.eq(1))
                .orderDesc(DownloadRecordDao.Properties.CreateTime).list();
        assertEquals(3, tab.size());
        assertEquals(14, tab.get(0).getResourceId());
        assertEquals(11, tab.get(1).getResourceId());
        assertEquals(13, tab.get(2).getResourceId());
        DownloadRecord r = tab.get(0);
        assertEquals("1 14 u14 i14 /sd/14 3000 title14 tag14 0:114 114 nick14 head14",
                r.getType() + " " + r.getResourceId() + " " + r.getUrl() + " " + r.getImageurl() + " " + r.getLocalPath()
                        + " " + r.getCreateTime() + " " + r.getTitle() + " " + r.getTag() + " " + r.getVtime()
                        + " " + r.getUid() + " " + r.getNick() + " " + r.getHeadimg());
    }
}
