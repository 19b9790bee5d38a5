package top.zibin.luban;

/** Stand-in for Luban's OnRenameListener (not served by a registry): the file name for a source's compressed copy. */
public interface OnRenameListener {
    String rename(String filePath);
}
