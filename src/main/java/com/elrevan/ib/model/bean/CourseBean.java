/*
 * Read-only course record with three nested holders for the image, the lecturer and the media
 * type. Each holder stays null unless set, so chains such as getMediaType().getType() need a null
 * check first.
 */
package com.elrevan.ib.model.bean;

/**
 * des：课程. Without a media type it is an in-person course to register for.
 */
public class CourseBean {
    private String _id;
    private String title;
    /**
     * Epoch seconds as text.
     */
    private String startDate;
    /**
     * endDate is text like startDate and is never parsed in this class.
     */
    private String endDate;
    private String address;
    private String branch;
    /**
     * Read through isIsApplied(); this flag and outTime are primitives that read false when unset.
     */
    private boolean isApplied;
    private boolean outTime;
    private LessonimageBean lessonimage;
    private LectureBean lecture;
    private MediaTypeBean mediaType;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAddress() {
        return address;
    }

    public String getBranch() {
        return branch;
    }

    public boolean isIsApplied() {
        return isApplied;
    }

    public boolean isOutTime() {
        return outTime;
    }

    public LessonimageBean getLessonimage() {
        return lessonimage;
    }

    public LectureBean getLecture() {
        return lecture;
    }

    public MediaTypeBean getMediaType() {
        return mediaType;
    }

    /**
     * Each of the first two nested holders wraps a single String and has no setter.
     */
    public static class LessonimageBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class LectureBean {
        private String lecturer;

        public String getLecturer() {
            return lecturer;
        }
    }

    /**
     * type: 0 common, 1 audio, 2 video (CourseAdapter's constants).
     */
    public static class MediaTypeBean {
        /**
         * An unset type reads 0; duration stays text and is never parsed here.
         */
        private int type;
        private String duration;

        public int getType() {
            return type;
        }

        public String getDuration() {
            return duration;
        }
    }
}
