package common.utils;

import com.selravan.kids.base.MyConstants;

import java.io.File;
import java.util.UUID;

/**
 * Where the app keeps its files.
 */
public class FileStorage {
    /** A new file for a picture, in the icon folder. */
    public File createIconFile() {
        File dir = new File(MyConstants.ICON_PATH);
        dir.mkdirs();
        return new File(dir, UUID.randomUUID() + ".jpg");
    }
}
