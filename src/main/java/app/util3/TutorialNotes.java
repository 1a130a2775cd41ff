/*
 * Builds the app's built-in guide notes from JSON constants and copies the asset files those notes
 * show into the app's external files directory. getIntroNote and getYanNotes are the entry points:
 * each parses its JSON through buildNote, then calls copyAssetDir on its asset folder. buildNote
 * first runs replacePackageName, so the storage paths embedded in the JSON name the running
 * package and match where copyAssetDir writes. Every built note gets its id from one of the fixed
 * constants, which lets isTutorialId tell guide notes apart from user notes by id alone.
 */
package app.util3;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.Note;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 指引笔记相关工具类：
 * - 复制 assets 指定目录下的资源到外部应用目录
 * - 从 JSON 构建 Note 对象
 */
public class TutorialNotes {

    /** 介绍笔记原始 JSON */
    public static final String introNoteJson = "{\"alarmBeans\":[],\"assignDateTime\":0,\"bgId\":50008,\"bgPath\":\"cloud_bg\",\"categoryDefaultSort\":0,\"categoryId\":0,\"categoryPinnedSort\":0,\"content\":\"[{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e便签笔记是一款简洁精美的记事应用，支持日记、记事、待办、清单等多种记录方式，操作简单、界面清爽，帮您轻松捕捉日常、留存美好与灵感。\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cbr\\\\/\\u003e\\\\n\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:22px\\\\\\\"\\u003e新版功能🚀：\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e\\u003cb\\u003e一、主题风格\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e新版本支持三种主题切换，在笔记首页右上角「更多」→「主题」即可设置，后续会持续新增更多主题，敬请期待。\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial01.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e二、笔记排序\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\u003cbr\\\\/\\u003e\\\\n列表中\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e「长按笔记」\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e即可进入\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e「批量操作」\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e模式，支持笔记自由拖拽排序，\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e支持按创建时间、修改时间、名称等排序\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial02.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e三、文字排版\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e支持加粗、\\u003c\\\\/font\\u003e\\u003ci\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e斜体\\u003c\\\\/font\\u003e\\u003c\\\\/i\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e、\\u003c\\\\/font\\u003e\\u003cu\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e下划线\\u003c\\\\/font\\u003e\\u003c\\\\/u\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e、\\u003c\\\\/font\\u003e\\u003cstrike\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e删除线\\u003c\\\\/font\\u003e\\u003c\\\\/strike\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e、字号、\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont style\\u003d\\\\\\\"color:#0266D6\\\\\\\"\\u003e字色\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e、\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont style\\u003d\\\\\\\"background-color:#7A88FFEC\\\\\\\"\\u003e强调色\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e、\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"Mengshen-Handwritten.ttf\\\\\\\"\\u003e字体选择 \\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e等功能。\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial03.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e四、笔记背景\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e300+笔记背景，总有您喜欢的\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial04.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e\\u003cb\\u003e五、笔记支持图片、录音\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e支持笔记内的图片以大图、中图、小图的方式显示；\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial05.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e\\u003cb\\u003e六、图片、PDF分享导出\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial06.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e\\u003cb\\u003e七、丰富表情包\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial07.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e\\u003cb\\u003e八\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:20px\\\\\\\"\\u003e\\u003cb\\u003e、自定义工具栏\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n您\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e可以在\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e「我的」\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e→ \\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e「设置」\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e→ \\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e「偏好设置」\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e里，按需调整笔记默认字号、字体、图片展示大小，并自定义编辑工具栏。\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial08.webp\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e更多实用功能等您探索，我们将持续优化迭代，为您带来更流畅的使用体验。\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e如有任何宝贵建议，欢迎通过 APP 内「意见反馈」告诉我们。感谢您的支持，祝您使用愉快！😘\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"background-color:#7AFEE05C\\\\\\\"\\u003e\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e便签笔记团队\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cbr\\\\/\\u003e\\\\n\\\"}]\",\"createdTime\":1773387822316,\"defaultSort\":0,\"deletedTime\":0,\"favoriteDefaultSort\":0,\"favoritePinnedSort\":0,\"fontColor\":0,\"fontSize\":0,\"id\":1234567890,\"imageMode\":1,\"isChecked\":false,\"isDark\":false,\"isDeleted\":0,\"isFavorite\":false,\"isPinned\":true,\"isRichText\":true,\"isStar\":false,\"locked\":false,\"noteParseBean\":{\"hasAttach\":false,\"hasAudio\":false,\"images\":[\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial01.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial02.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial03.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial04.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial05.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial06.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial07.webp\",\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial08.webp\"],\"isCategoryLock\":false},\"pattern\":\"\",\"pinnedSort\":0,\"pinnedTime\":1773396121080,\"showDate\":1773645457897,\"starDefaultSort\":0,\"starPinnedSort\":0,\"status\":0,\"stickyColor\":\"grid_bg_img_paper_bg02\",\"stickyType\":9,\"tags\":[],\"title\":\"\\u003cfont style\\u003d\\\"font-size:22px\\\"\\u003e\\u003cb\\u003e便签笔记介绍\\u003c/b\\u003e\\u003c/font\\u003e\",\"userId\":\"\",\"dataVersion\":2,\"deleted\":false,\"syncLastModification\":1773645457897,\"syncLastSync\":0}";

    /** 背景功能指引笔记原始 JSON */
    public static final String backgroundNoteJson = "{\"alarmBeans\":[],\"assignDateTime\":0,\"bgId\":10008,\"categoryDefaultSort\":0,\"categoryId\":0,\"categoryPinnedSort\":0,\"content\":\"[{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e为笔记选择喜欢的背景样式，让内容更加清晰。\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e你可以：\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003col\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e设置不同背景颜色\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e区分重要笔记\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e快速识别内容类型\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e随时更换样式\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ol\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e适用于：\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003cul\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e工作记录\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e学习笔记\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e生活备忘\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e旅行计划\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e购物清单\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ul\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e现在试试为笔记选择一个背景吧。\\u003c\\\\/font\\u003e\\\"}]\",\"createdTime\":1780630198065,\"defaultSort\":61000,\"deletedTime\":0,\"favoriteDefaultSort\":0,\"favoritePinnedSort\":0,\"fontColor\":0,\"fontSize\":0,\"id\":1780572242278,\"imageMode\":1,\"isChecked\":false,\"isDark\":false,\"isDeleted\":0,\"isFavorite\":false,\"isPinned\":false,\"isRichText\":true,\"isStar\":false,\"locked\":false,\"noteParseBean\":{\"hasAttach\":false,\"hasAudio\":false,\"hasMultiImages\":false,\"images\":[],\"isCategoryLock\":false},\"noteState\":\"{\\\"id\\\":1780572242278,\\\"position\\\":0,\\\"scrollOffset\\\":0,\\\"scrollY\\\":0,\\\"selectionIndex\\\":0}\",\"pinnedSort\":0,\"pinnedTime\":0,\"previewJson\":\"{\\\"hasAudio\\\":false,\\\"hasDivider\\\":false,\\\"hasFile\\\":false,\\\"hasMultiImages\\\":false,\\\"text\\\":\\\"为笔记选择喜欢的背景样式，让内容更加清晰。\\\\n\\\\n你可以：\\\\n1. 设置不同背景颜色\\\\n2. 区分重要笔记\\\\n3. 快速识别内容类型\\\\n4. 随时更换样式\\\\n\\\\n适用于：\\\\n• 工作记录\\\\n• 学习笔记\\\\n• 生活备忘\\\\n• 旅行计划\\\\n• 购物清单\\\\n\\\\n现在试试为笔记选择一个背景吧。\\\",\\\"timestamp\\\":1780632244266}\",\"showDate\":1780632244267,\"starDefaultSort\":0,\"starPinnedSort\":0,\"status\":0,\"stickyColor\":\"\",\"stickyType\":7,\"tags\":[],\"title\":\"笔记背景\",\"userId\":\"10000000000000000\",\"dataVersion\":2,\"deleted\":false,\"syncLastModification\":1780632244267,\"syncLastSync\":0}";

    /** 待办功能指引笔记原始 JSON */
    public static final String todoNoteJson = "{\"alarmBeans\":[],\"assignDateTime\":0,\"bgId\":30029,\"categoryDefaultSort\":0,\"categoryId\":0,\"categoryPinnedSort\":0,\"content\":\"[{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e把要做的事情记下来，一件一件完成。\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e你可以：\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cul\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e记录待办事项\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e完成后打勾标记\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e随时添加或修改\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e自动保存内容\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ul\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cb\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e示例：\\u003c\\\\/font\\u003e\\u003c\\\\/b\\u003e\\\"},{\\\"type\\\":\\\"todo\\\",\\\"insert\\\":\\\"{\\\\\\\"description\\\\\\\":\\\\\\\"\\\\\\\\u003cfont style\\\\\\\\u003d\\\\\\\\\\\\\\\"font-size:18px\\\\\\\\\\\\\\\"\\\\\\\\u003e买水果和牛奶\\\\\\\\u003c\\\\/font\\\\\\\\u003e\\\\\\\",\\\\\\\"isCompleted\\\\\\\":false}\\\"},{\\\"type\\\":\\\"todo\\\",\\\"insert\\\":\\\"{\\\\\\\"description\\\\\\\":\\\\\\\"\\\\\\\\u003cfont style\\\\\\\\u003d\\\\\\\\\\\\\\\"font-size:18px\\\\\\\\\\\\\\\"\\\\\\\\u003e晚上跑步30分钟\\\\\\\\u003c\\\\/font\\\\\\\\u003e\\\\\\\",\\\\\\\"isCompleted\\\\\\\":false}\\\"},{\\\"type\\\":\\\"todo\\\",\\\"insert\\\":\\\"{\\\\\\\"description\\\\\\\":\\\\\\\"\\\\\\\\u003cfont style\\\\\\\\u003d\\\\\\\\\\\\\\\"font-size:18px\\\\\\\\\\\\\\\"\\\\\\\\u003e给家人打电话\\\\\\\\u003c\\\\/font\\\\\\\\u003e\\\\\\\",\\\\\\\"isCompleted\\\\\\\":false}\\\"},{\\\"type\\\":\\\"todo\\\",\\\"insert\\\":\\\"{\\\\\\\"description\\\\\\\":\\\\\\\"\\\\\\\\u003cfont style\\\\\\\\u003d\\\\\\\\\\\\\\\"font-size:18px\\\\\\\\\\\\\\\"\\\\\\\\u003e预约理发\\\\\\\\u003c\\\\/font\\\\\\\\u003e\\\\\\\",\\\\\\\"isCompleted\\\\\\\":false}\\\"},{\\\"type\\\":\\\"todo\\\",\\\"insert\\\":\\\"{\\\\\\\"description\\\\\\\":\\\\\\\"\\\\\\\\u003cfont style\\\\\\\\u003d\\\\\\\\\\\\\\\"font-size:18px\\\\\\\\\\\\\\\"\\\\\\\\u003e整理手机照片\\\\\\\\u003c\\\\/font\\\\\\\\u003e\\\\\\\",\\\\\\\"isCompleted\\\\\\\":true}\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e现在试试创建一条待办事项吧。\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\\"}]\",\"createdTime\":1780630198064,\"defaultSort\":60000,\"deletedTime\":0,\"favoriteDefaultSort\":0,\"favoritePinnedSort\":0,\"fontColor\":0,\"fontSize\":0,\"id\":1780570012114,\"imageMode\":1,\"isChecked\":false,\"isDark\":false,\"isDeleted\":0,\"isFavorite\":false,\"isPinned\":false,\"isRichText\":true,\"isStar\":false,\"locked\":false,\"noteParseBean\":{\"hasAttach\":false,\"hasAudio\":false,\"hasMultiImages\":false,\"images\":[],\"isCategoryLock\":false},\"noteState\":\"{\\\"id\\\":1780570012114,\\\"position\\\":0,\\\"scrollOffset\\\":0,\\\"scrollY\\\":0,\\\"selectionIndex\\\":0}\",\"pinnedSort\":0,\"pinnedTime\":0,\"previewJson\":\"{\\\"hasAudio\\\":false,\\\"hasDivider\\\":false,\\\"hasFile\\\":false,\\\"hasMultiImages\\\":false,\\\"timestamp\\\":1780634091458,\\\"todos\\\":[{\\\"description\\\":\\\"买水果和牛奶\\\",\\\"isCompleted\\\":false},{\\\"description\\\":\\\"晚上跑步30分钟\\\",\\\"isCompleted\\\":false},{\\\"description\\\":\\\"给家人打电话\\\",\\\"isCompleted\\\":false},{\\\"description\\\":\\\"预约理发\\\",\\\"isCompleted\\\":false},{\\\"description\\\":\\\"整理手机照片\\\",\\\"isCompleted\\\":true}]}\",\"showDate\":1780634091458,\"starDefaultSort\":0,\"starPinnedSort\":0,\"status\":0,\"stickyColor\":\"grid_bg_hot_02_small\",\"stickyType\":2,\"tags\":[],\"title\":\"待办事项\",\"userId\":\"10000000000000000\",\"dataVersion\":2,\"deleted\":false,\"syncLastModification\":1780634091458,\"syncLastSync\":0}";

    /** 图文功能指引笔记原始 JSON */
    public static final String imageNoteJson = "{\"alarmBeans\":[],\"assignDateTime\":0,\"bgId\":30029,\"categoryDefaultSort\":0,\"categoryId\":0,\"categoryPinnedSort\":0,\"content\":\"[{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e欢迎使用备忘录记事便签。\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003eApp支持文字、图片、背景、录音和文件记录，内容自动保存，随时查看和编辑。\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.color.pro\\\\/files\\\\/y_note_tutorial3_1.jpg\\\"},{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.color.pro\\\\/files\\\\/y_note_tutorial3_2.jpeg\\\"},{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e适用于：\\u003cbr\\\\/\\u003e\\\\n\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003cul\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e工作记录\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ul\\u003e\\u003cul\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e学习笔记\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ul\\u003e\\u003cul\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e生活备忘\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ul\\u003e\\u003cul\\u003e\\u003cli\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e灵感收集\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003c\\\\/li\\u003e\\u003c\\\\/ul\\u003e\\u003cbr\\\\/\\u003e\\\\n\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e现在试试创建第一条笔记吧\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cemoji src\\u003d\\\\\\\"emoji_shopping_35\\\\\\\"\\u003e\\u003c\\\\/font\\u003e\\u003cfont style\\u003d\\\\\\\"font-size:18px\\\\\\\"\\u003e\\u003cfont face\\u003d\\\\\\\"06siyuansong.otf\\\\\\\"\\u003e。\\u003c\\\\/font\\u003e\\u003c\\\\/font\\u003e\\\"}]\",\"createdTime\":1780630198063,\"defaultSort\":59000,\"deletedTime\":0,\"favoriteDefaultSort\":0,\"favoritePinnedSort\":0,\"fontColor\":0,\"fontSize\":0,\"id\":1780567195678,\"imageMode\":2,\"isChecked\":false,\"isDark\":false,\"isDeleted\":0,\"isFavorite\":false,\"isPinned\":false,\"isRichText\":true,\"isStar\":false,\"locked\":false,\"noteParseBean\":{\"hasAttach\":false,\"hasAudio\":false,\"hasMultiImages\":true,\"images\":[\"/storage/emulated/0/Android/data/notepad.color.pro/files/y_note_tutorial3_1.jpg\"],\"isCategoryLock\":false},\"noteState\":\"{\\\"id\\\":1780567195678,\\\"position\\\":0,\\\"scrollOffset\\\":0,\\\"scrollY\\\":0,\\\"selectionIndex\\\":0}\",\"pinnedSort\":0,\"pinnedTime\":0,\"previewJson\":\"{\\\"hasAudio\\\":false,\\\"hasDivider\\\":false,\\\"hasFile\\\":false,\\\"hasMultiImages\\\":true,\\\"image\\\":\\\"/storage/emulated/0/Android/data/notepad.color.pro/files/y_note_tutorial3_1.jpg\\\",\\\"text\\\":\\\"欢迎使用备忘录记事便签。\\\\n\\\\nApp支持文字、图片、背景、录音和文件记录，内容自动保存，随时查看和编辑。 适用于：\\\\n• 工作记录\\\\n• 学习笔记\\\\n• 生活备忘\\\\n• 灵感收集\\\\n\\\\n现在试试创建第一条笔记吧\\\\u003cemoji src\\\\u003d\\\\\\\"emoji_shopping_35\\\\\\\"\\\\u003e。\\\",\\\"timestamp\\\":1780634119974}\",\"showDate\":1780572831747,\"starDefaultSort\":0,\"starPinnedSort\":0,\"status\":0,\"stickyColor\":\"grid_bg_hot_02_small\",\"stickyType\":2,\"tags\":[],\"title\":\"\\u003cfont face\\u003d\\\"06siyuansong.otf\\\"\\u003e图文笔记\\u003c/font\\u003e\",\"userId\":\"10000000000000000\",\"dataVersion\":2,\"deleted\":false,\"syncLastModification\":1780634119974,\"syncLastSync\":0}";

    /** 介绍笔记资源所在的 assets 目录 */
    public static final String tutorialAssetDir = "tutorial";
    /** 图文/背景/待办笔记资源所在的 assets 目录 */
    public static final String yanAssetDir = "tutorial/yan";

    /** 固定的指引笔记 ID */
    public static final long introNoteId = 1234567890L;
    /**
     * Each of these ids equals the "id" field inside its matching JSON. buildNote overwrites the
     * parsed id with the constant anyway, so the constant is what a built note carries and what
     * isTutorialId compares against.
     */
    public static final long backgroundNoteId = 1780572242278L;
    public static final long todoNoteId = 1780570012114L;
    public static final long imageNoteId = 1780567195678L;

    /** 所有指引笔记 ID */
    public static final long[] noteIds = {introNoteId, backgroundNoteId, todoNoteId, imageNoteId};

    /** 历史包名（JSON 中出现时替换为当前包名） */
    public static final String[] knownPackageNames = new String[]{
            "notepad.bianqian.biji",
            "notepad.beiwang.jishi",
            "notepad.color.pro"
    };

    /**
     * 复制 assets 指定目录下的文件（跳过子目录和已存在的文件）到外部应用目录
     */
    public static void copyAssetDir(Context context, String assetDir) {
        // Copies one directory level only. Each plain file directly under assetDir goes to the
        // root of getExternalFilesDir(null) under the same name, and the files are not put in a
        // subfolder named after the asset directory.
        AssetManager am = context.getAssets();
        try {
            // AssetManager.list can throw IOException, which is caught at the bottom of the
            // method. A null or empty listing means there is nothing to copy and the method
            // returns quietly.
            String[] list = am.list(assetDir);
            if (list == null || list.length == 0) return;
            // getExternalFilesDir returns null when shared storage is not available. In that case
            // nothing is copied and no error is reported.
            File targetDir = context.getExternalFilesDir(null);
            if (targetDir == null) return;
            for (String name : list) {
                // An entry whose own listing has children is taken to be a subdirectory and
                // skipped. That is why the "tutorial/yan" files are not copied when "tutorial" is
                // processed, and why getYanNotes copies them with a separate call.
                String[] sub = am.list(assetDir + "/" + name);
                if (sub != null && sub.length > 0) continue;
                File out = new File(targetDir, name);
                // An existing target file is never overwritten. Repeated calls only copy what is
                // still missing, and a file changed in assets does not replace an older copy
                // already on disk.
                if (out.exists()) continue;
                // Try-with-resources closes both streams whether the copy finishes or fails. They
                // are closed in reverse order, output first and then input, before the catch below
                // runs.
                try (InputStream is = am.open(assetDir + "/" + name);
                     FileOutputStream fos = new FileOutputStream(out)) {
                    // A 4096-byte buffer streams the asset without loading it whole. For example,
                    // a 10000-byte file is read in chunks of 4096, 4096 and 1808 bytes, and the
                    // fourth read returns -1, which ends the loop.
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        // Only len bytes are written, because the final read usually fills just
                        // part of the buffer. Writing the whole buffer would append stale bytes
                        // from the previous chunk.
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    // Removes a partly written file. Without this, the exists() check above would
                    // skip a truncated file on every later call and leave it truncated for good.
                    out.delete();
                    // Rethrowing ends the whole loop through the outer catch. Files listed after
                    // the failing one are not copied in this call, but a later call picks them up
                    // because the files already copied are skipped.
                    throw e;
                }
            }
        } catch (Exception e) {
            // All failures end here and are only printed. Callers get no return value or
            // exception, so they cannot tell whether the images exist.
            e.printStackTrace();
        }
    }

    /** 获取介绍笔记，并将 assets/tutorial 复制到可访问目录 */
    public static Note getIntroNote(Context context) {
        // The note is built first and does not depend on the copy. The returned note is the same
        // whether or not copyAssetDir succeeds.
        Note note = newNote(context, introNoteJson, introNoteId);
        // Copies the files in the "tutorial" folder so the image paths in the intro note's content
        // point at real files. Subfolders, including "yan", are skipped.
        copyAssetDir(context, tutorialAssetDir);
        return note;
    }

    /** 获取 yan 图文/背景/待办笔记，并将 assets/tutorial/yan 复制到可访问目录 */
    public static List<Note> getYanNotes(Context context) {
        List<Note> result = new ArrayList<>();
        // A single timestamp is read once so the three creation times are exact offsets of it.
        // With now = 5000 the notes get 5000, 4999 and 4998, which are distinct and fall in list
        // order.
        long now = System.currentTimeMillis();
        result.add(buildNote(context, imageNoteJson, imageNoteId, now));
        result.add(buildNote(context, todoNoteJson, todoNoteId, now - 1));
        result.add(buildNote(context, backgroundNoteJson, backgroundNoteId, now - 2));
        // Copying happens after the three notes are built. The images that the image note's
        // content refers to are on disk by the time the list is returned, unless the copy failed.
        copyAssetDir(context, yanAssetDir);
        return result;
    }

    /** 构造笔记对象（替换包名 + 强制固定 ID） */
    public static Note buildNote(Context context, String json, long fixedId, long createdTime) {
        // Package names are rewritten before parsing. That covers every storage path inside the
        // nested content string and the images array in one pass, since both are plain text in the
        // raw JSON at this point.
        String normalized = replacePackageName(context, json);
        // Gson maps JSON keys onto Note's fields by name and ignores keys that Note has no field
        // for. Nested values stored as strings, such as content, stay as raw JSON strings on the
        // note.
        Note note = new Gson().fromJson(normalized, Note.class);
        // Forcing the fixed id keeps the id that isTutorialId checks for, even if the JSON were
        // edited to hold a different id.
        note.id = fixedId;
        // 使用传入时间作为创建时间
        note.createdTime = createdTime;
        // Three of the JSON constants carry a non-empty userId. It is cleared here so every built
        // note starts with the same empty userId.
        note.userId = "";
        // Passes 0 to setLastSyncTime no matter what sync value the JSON held, so every built
        // guide note starts from the same value.
        note.setLastSyncTime(0L);
        return note;
    }

    /** 包名替换（兼容历史包名） */
    public static String replacePackageName(Context context, String json) {
        // The running app's package name is the replacement target for every known name that
        // differs from it.
        String currentPkg = context.getPackageName();
        String out = json;
        // Replacement is plain literal substring substitution of every occurrence. For example,
        // with current package "p.q", any "x.y" listed in knownPackageNames turns
        // "x.y/files/a.webp" into "p.q/files/a.webp".
        for (String oldPkg : knownPackageNames) {
            // A known name equal to the current package is skipped, since replacing it with itself
            // would change nothing.
            if (oldPkg != null && !oldPkg.equals(currentPkg)) {
                out = out.replace(oldPkg, currentPkg);
            }
        }
        // Returns the input text unchanged when none of the known names appear in it.
        return out;
    }

    /** 判断 ID 是否在指引笔记集合中 */
    public static boolean isTutorialId(long id) {
        // Linear scan over the four fixed ids. A note built by this class always matches one of
        // them, because buildNote overwrites the parsed id with one of these constants.
        for (long tutorialId : noteIds) {
            if (tutorialId == id) return true;
        }
        return false;
    }

    /** 以当前时间作为创建时间构造笔记 */
    public static Note newNote(Context context, String json, long fixedId) {
        // Stamps the note with the current wall-clock time. Two calls in the same millisecond
        // would give equal creation times, which getYanNotes avoids by using buildNote directly
        // with offsets.
        return buildNote(context, json, fixedId, System.currentTimeMillis());
    }
}
